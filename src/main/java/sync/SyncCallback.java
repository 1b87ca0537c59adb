package sync;

import app.error.NovaException;
import app.feed2.ItemBatch;

/**
 * Receives the outcome of a news-feed sync: the batch of new entries, or the failure.
 */
public interface SyncCallback {

    void onItemAdded(ItemBatch batch);

    void onSyncFailed(NovaException e);
}
