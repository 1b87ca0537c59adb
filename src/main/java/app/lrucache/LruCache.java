/*
 * Counts entries in an access-ordered map and evicts the least recently used ones once the count
 * grows large. The size field is kept by hand: remove and trimToSize lower it, and trimToSize
 * checks it against the map.
 */
package app.lrucache;

import java.util.LinkedHashMap;
import java.util.Map;

public final class LruCache {

    public final LinkedHashMap map;
    public int size;
    public int hitCount;
    public int missCount;

    public LruCache() {
        // The true flag orders iteration by access, so the first entry is the least recently used.
        this.map = new LinkedHashMap(0, 0.75f, true);
    }

    public final synchronized String toString() {
        String classSimpleName;
        String format;
        int i = this.hitCount;
        int i2 = this.missCount + i;
        int i3 = 0;
        if (i2 != 0) {
            // This is an integer percent, e.g. 3 hits and 1 miss give 300 / 4 = 75; with no
            // lookups it stays 0.
            i3 = (i * 100) / i2;
        }
        classSimpleName = LruCache.class.getSimpleName();
        format = "[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]";
        format = classSimpleName.concat(format);
        return String.format(format, 3000, this.hitCount, this.missCount, i3);
    }

    // Once the size reaches 3000, evicts least recently used entries until at most 2000 remain.
    public final void trimToSize() {
        if (this.size < 3000) {
            return;
        }
        while (true) {
            synchronized (this) {
                // The lock is taken anew on each pass, so other threads can run between single
                // evictions.
                int i = this.size;
                if (i < 0 || (this.map.isEmpty() && i != 0)) {
                    throw new IllegalStateException(LruCache.class.getName() + ".sizeOf() is reporting inconsistent results!");
                }
                if (i > 2000 && !this.map.isEmpty()) {
                    Map.Entry entry = (Map.Entry) this.map.entrySet().iterator().next();
                    Object key = entry.getKey();
                    entry.getValue();
                    this.map.remove(key);
                    this.size--;
                    continue;
                }
                return;
            }
        }
    }

    public final void remove(Long key) {
        synchronized (this) {
            Object object = this.map.remove(key);
            if (object != null) {
                // Only a key that mapped to a value lowers the count.
                this.size--;
            }
        }
    }
}
