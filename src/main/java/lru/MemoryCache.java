package lru;

import app.lrucache.BoundedCache;

/**
 * In-memory cache of feed items by id: holds up to 3000 items and, when full, drops the least
 * recently used down to 2000.
 */
public class MemoryCache extends BoundedCache {
    public static final int MAX_ITEMS = 3000;
    public static final int TRIM_TO = 2000;

    public MemoryCache() {
        // Each trim frees 3000 - 2000 = 1000 slots.
        super(MAX_ITEMS, TRIM_TO);
    }
}
