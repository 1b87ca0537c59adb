/*
 * Stores objects in a HashMap under keys; put keeps a given key, overwriting any entry under it,
 * or generates memcache_1, memcache_2 and so on, skipping taken keys, and returns the key it used.
 */
package app.gallery4;

import java.util.HashMap;

/** In-memory store of objects under given or generated keys */
public final class MemCache {
    public final HashMap entries;
    public int nextId;

    public MemCache() {
        this.nextId = 0;
        this.entries = new HashMap();
    }

    public final synchronized String put(Object data, String key) {
        if (key == null) {
            do {
                this.nextId++;
                key = "memcache_" + this.nextId;
            } while (this.entries.containsKey(key));
        }
        this.entries.put(key, data);
        return key;
    }
}
