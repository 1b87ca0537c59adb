package sync;

import app.error.NovaException;
import app.feed2.FeedTracker;

/**
 * Receives the outcome of a news-feed sync: the parsed entries (the pinned batch and the day
 * batches, see CommentJsonParser.parseEntries), or the failure.
 */
public interface SyncCallback {

    void onItemAdded(FeedTracker entries);

    /**
     * The failure of a sync, delivered in place of entries.
     */
    void onSyncFailed(NovaException e);
}
