/*
 * Keeps recently fetched feed items in a bounded LRU cache keyed by id. Entries older than five
 * minutes are dropped on read, and an entry is never overwritten by a copy with an older or equal
 * fetch time.
 */
package app.feed3;

import app.lrucache.BoundedCache;

import app.results.ResultCache;

public final class ItemCache {
    public final BoundedCache lruCache;
    public final ResultCache clock;

    public ItemCache(BoundedCache lruCache, ResultCache resultCache) {
        this.lruCache = lruCache;
        this.clock = resultCache;
    }

    public final Item get(long id) {
        Item item;
        synchronized (this.lruCache) {
            Object obj = this.lruCache.map.get(id);
            if (obj != null) {
                this.lruCache.hitCount++;
                item = (Item) obj;
            } else {
                this.lruCache.missCount++;
                item = null;
            }
        }
        if (item != null) {
            this.clock.getClass();
            // Cached entries expire five minutes after they were fetched
            if (Math.abs(System.currentTimeMillis() - item.fetchedAt) > 300000) {
                this.lruCache.remove(id);
                return null;
            }
        }
        return item;
    }

    public final void put(Item item) {
        // get runs first, so an expired entry is evicted and replaced; a fresh entry is kept
        // unless the new item has a later fetchedAt.
        Item existing = get(item.id);
        if (existing != null) {
            long existingTime = existing.fetchedAt;
            long newTime = item.fetchedAt;
            if (existingTime >= newTime) {
                return;
            }
        }
        BoundedCache cache = this.lruCache;
        Long key = item.id;
        synchronized (cache) {
            // size goes up first and back down when put replaced a value, so it counts distinct
            // keys before trim runs outside the lock.
            cache.size++;
            if (cache.map.put(key, item) != null) {
                cache.size--;
            }
        }
        cache.trim();
    }
}
