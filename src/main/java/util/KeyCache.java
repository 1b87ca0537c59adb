package util;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A size-bounded map kept in access order: putting beyond maxSize drops the least recently used
 * entries. Not thread-safe; callers synchronize on the cache.
 */
public class KeyCache {
    public final int maxSize;
    /**
     * The third argument, true, keeps access order. get() and put() move an entry to the end, so
     * iteration starts at the least recently used entry.
     */
    public final LinkedHashMap<Object, Object> entries = new LinkedHashMap<>(100, 0.75f, true);

    public KeyCache(int maxSize) {
        this.maxSize = maxSize;
    }

    public Object get(Object key) {
        return entries.get(key);
    }

    public Object put(Object key, Object value) {
        Object previous = entries.put(key, value);
        trimToSize();
        return previous;
    }

    private void trimToSize() {
        Iterator<Map.Entry<Object, Object>> it = entries.entrySet().iterator();
        // Removes from the front (the eldest) until the size fits. With maxSize 0 or below, even
        // the entry just put is removed.
        while (entries.size() > maxSize && it.hasNext()) {
            it.next();
            it.remove();
        }
    }
}
