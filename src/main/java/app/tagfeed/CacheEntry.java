/*
 * Pairs a tag feed result with the wall-clock time it was stored; TagItemsRepository compares that
 * time against now for its 10-second reuse.
 */
package app.tagfeed;

public final class CacheEntry {
    public final TagItemsResult result;
    public final long timestampMillis;

    public CacheEntry(TagItemsResult result, long timestampMillis) {
        this.result = result;
        this.timestampMillis = timestampMillis;
    }
}
