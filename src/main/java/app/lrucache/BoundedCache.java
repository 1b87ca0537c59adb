package app.lrucache;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Least-recently-used cache with a high and a low mark: once it holds {@code maxSize} entries,
 * {@link #trim()} evicts the oldest-used ones until {@code trimSize} remain. Every entry counts
 * one. Callers that touch {@link #map} and the counters directly synchronize on the cache.
 */
public class BoundedCache {

    /** Access-ordered, so iteration starts at the least recently used entry. */
    public final LinkedHashMap map = new LinkedHashMap(0, 0.75f, true);
    /**
     * Entry count, kept by put, remove, trim and clear. Direct map edits must adjust it too,
     * because trim checks it against the map.
     */
    public int size;
    public int hitCount;
    public int missCount;
    public final int maxSize;
    public final int trimSize;

    public BoundedCache() {
        this(3000, 2000);
    }

    public BoundedCache(int maxSize, int trimSize) {
        // trimSize may equal maxSize. Each new key beyond maxSize then evicts one old entry.
        if (maxSize <= 0 || trimSize < 0 || trimSize > maxSize) {
            throw new IllegalArgumentException("maxSize " + maxSize + ", trimSize " + trimSize);
        }
        this.maxSize = maxSize;
        this.trimSize = trimSize;
    }

    public synchronized Object get(Object key) {
        // In access order a hit moves the entry to the most recent end. A null value reads as a
        // miss.
        Object value = this.map.get(key);
        if (value != null) {
            this.hitCount++;
        } else {
            this.missCount++;
        }
        return value;
    }

    /** Stores the value and trims when the high mark is reached. */
    @SuppressWarnings("unchecked")
    public void put(Object key, Object value) {
        synchronized (this) {
            // map.put returns null for a new key. Replacing an existing key's value leaves size
            // unchanged.
            if (this.map.put(key, value) == null) {
                this.size++;
            }
        }
        // Trim takes the lock again and re-reads size, so changes made by other threads in between
        // are counted.
        trim();
    }

    public synchronized Object remove(Object key) {
        Object removed = this.map.remove(key);
        if (removed != null) {
            this.size--;
        }
        return removed;
    }

    /** Evicts least recently used entries down to the low mark once the high mark is reached. */
    public void trim() {
        synchronized (this) {
            // Below the high mark nothing is evicted. With the defaults, the 3000th entry triggers
            // eviction down to 2000.
            if (this.size < this.maxSize) {
                return;
            }
            // A negative count, or a count on an empty map, means the counters were edited without
            // the map.
            if (this.size < 0 || (this.map.isEmpty() && this.size != 0)) {
                throw new IllegalStateException(getClass().getName() + " size does not match its entries");
            }
            Iterator it = this.map.entrySet().iterator();
            while (this.size > this.trimSize && it.hasNext()) {
                // next() must come before remove(). Removing through the iterator is the only
                // change allowed while iterating.
                it.next();
                it.remove();
                this.size--;
            }
        }
    }

    public synchronized void clear() {
        this.map.clear();
        this.size = 0;
    }

    @Override
    public synchronized String toString() {
        int accesses = this.hitCount + this.missCount;
        // Truncated integer percent: 2 hits out of 3 accesses gives 66. With no accesses it is 0.
        int hitPercent = accesses != 0 ? 100 * this.hitCount / accesses : 0;
        return String.format("%s[maxSize=%d,hits=%d,misses=%d,hitRate=%d%%]", getClass().getSimpleName(),
                this.maxSize, this.hitCount, this.missCount, hitPercent);
    }
}
