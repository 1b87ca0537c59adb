/*
 * Tallies batch items per content type and marks each one seen or unseen against a cutoff.
 * recordBatch walks a batch's entries, sets seen by comparing each timestamp with cutoffTime, then
 * increments that type's entry in counts; countOf supplies the current tally and yields zero for
 * types not counted yet.
 */
package app.feed2;

import java.util.ArrayList;
import java.util.HashMap;

public final class FeedTracker {

    public final ArrayList<FeedItem> items = new ArrayList<>();
    public final HashMap<ContentType, Integer> counts = new HashMap<>();

    public ItemBatch batch;
    public long createdAt;
    public long cutoffTime;

    public final int countOf(ContentType type) {
        return counts.containsKey(type) ? counts.get(type) : 0;
    }

    public final void recordBatch(ItemBatch batch) {
        for (FeedItem item : batch.entries) {
            // The comparison is strict, so an item stamped exactly at cutoffTime is marked unseen.
            if (item.timestamp > cutoffTime) {
                item.seen = true;
            } else {
                item.seen = false;
            }

            ContentType type = item.type;
            // A type seen for the first time reads 0 here and is stored as 1.
            int c = countOf(type);
            counts.put(type, c + 1);
        }
    }
}
