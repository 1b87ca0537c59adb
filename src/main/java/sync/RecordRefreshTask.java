/*
 * Background task that loads the local favorites index and syncs it through the store, skipping
 * unforced syncs that come within 30 seconds of the last one, then posts a completion action.
 * Callers set forced and callback before submitting. The work holds the store's monitor, so it
 * does not overlap with other tasks locking the same store object.
 */
package sync;

import app.actions.IntAction;
import favorites.FavoriteCollection;
import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.favorites.sync.FavoriteSyncStore;
import app.favorites.sync.SyncException;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

public final class RecordRefreshTask extends DispatchedTask {
    
    public boolean forced;
    public ResultCallback2 callback;
    public final FavoriteSyncStore store;
    
    public RecordRefreshTask(MainThreadExecutor mainThreadExecutor, 
                             PostingExecutor postExecutor,
                             FavoriteSyncStore favoriteSyncStore) {
        super(mainThreadExecutor, postExecutor);
        this.store = favoriteSyncStore;
    }

    @Override
    public final void run() {
        FavoriteSyncStore store = this.store;
        boolean forced = this.forced;
        
        // Sync when it is forced or when more than 30 seconds have passed since the last sync
        if (forced || Math.abs(System.currentTimeMillis() 
                - store.itemsDao.getLastSyncTime()) > 30000L) {

            // Math.abs also counts a last sync time in the future as elapsed distance: one 40000
            // ms ahead gives 40000, above the limit, so a sync runs.
            synchronized (store) {
                try {
                    FavoriteCollection index = store.loadLocal();
                    
                    try {
                        store.sync(index, forced);
                    } catch (SyncException e) {
                        // A SyncException from the incremental sync falls back to a full sync from
                        // the local index's version.
                        store.fullSync(index.getVersion());
                    }
                    
                } catch (NovaException e) {
                    // A NovaException from loading or syncing is only printed; the completion
                    // action is still posted.
                    e.printStackTrace();
                }
            }        
        }
        
        // Posted on every run, including throttled ones where no sync took place.
        post(new IntAction(this, 24));
    }
}
