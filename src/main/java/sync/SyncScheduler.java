/*
 * Each public method first checks the login state through the account controller cast to
 * SessionManager, then either queues a task from the matching provider or reads the local index
 * directly. Inserts and removals wrap the single id in a new list for a fresh task, refreshes pass
 * the caller's flag and callback on, and containsRecord reads synchronously on the calling thread.
 */
package sync;

import java.util.ArrayList;
import java.util.Iterator;

import app.util2.AccountController;
import app.util2.SessionManager;
import favorites.FavoriteCollection;
import app.callback.ResultCallback2;
import app.favorites.sync.FavoriteSyncHolder;
import app.listeners.ListenerRegistry;

/**
 * Entry point for changes to the synced records. Every operation is skipped while no user is
 * logged in.
 */
public final class SyncScheduler {

    public final ProviderFactory insertTaskProvider;
    public final ProviderFactory removeTaskProvider;
    public final TaskProvider refreshTaskProvider;
    public final ServiceProvider queryProvider;
    public final ListenerRegistry notifier;
    public final FavoriteSyncHolder cacheEntryFactory;
    /**
     * Must also be a SessionManager at runtime, since every method casts it to one.
     */
    public final AccountController featureFlags;

    public SyncScheduler(ProviderFactory insertTaskProvider,
                         ProviderFactory removeTaskProvider,
                         TaskProvider refreshTaskProvider,
                         ServiceProvider queryProvider,
                         ListenerRegistry notifier,
                         FavoriteSyncHolder cacheEntryFactory,
                         AccountController accountController) {

        this.insertTaskProvider = insertTaskProvider;
        this.removeTaskProvider = removeTaskProvider;
        this.refreshTaskProvider = refreshTaskProvider;
        this.queryProvider = queryProvider;
        this.notifier = notifier;
        this.cacheEntryFactory = cacheEntryFactory;
        this.featureFlags = accountController;
    }

    /**
     * Queues the record with the given ID for insertion.
     * @throws StoreFullException if the store already holds more than 5000 entries.
     */
    public final void insertRecord(long id) throws StoreFullException {
        if (!((SessionManager)this.featureFlags).isLoggedIn()) {
            return;
        }

        ArrayList ids = new ArrayList();
        ids.add(Long.valueOf(id));
        // insertTaskProvider must be of type 0, or the cast to RecordSyncTask throws.
        RecordSyncTask inserter = (RecordSyncTask) this.insertTaskProvider.get();
        inserter.pendingIds = ids;

        // The size check loads the store on the calling thread, outside the lock the task later
        // takes.
        FavoriteCollection index = inserter.store.loadLocal();
        // Checked before the id is added: at exactly 5000 items the insert is queued and can bring
        // the count to 5001; at 5001 it throws.
        if (index.items.size() > 5000) {
            throw new StoreFullException();
        } else {
            Iterator iterator = ids.iterator();
            while (iterator.hasNext() && index.contains((Long) iterator.next())) {
            }
            // Submitted even if the id is already in the index; the task's add then decides
            // whether anything changes.
            inserter.submit();
        }
    }

    public final void requestRefresh(boolean forced, ResultCallback2 completion) {
        if (!((SessionManager)this.featureFlags).isLoggedIn()) {
            return;
        }

        // Unlike inserts and removals, the caller's forced flag reaches the task, so true skips
        // the 30-second limit.
        RecordRefreshTask refresher = (RecordRefreshTask) this.refreshTaskProvider.get();
        refresher.forced = forced;
        refresher.callback = completion;
        refresher.submit();
    }

    public final boolean containsRecord(long id) {
        if (!((SessionManager)this.featureFlags).isLoggedIn()) {
            // Logged-out callers get false even when the id is stored locally.
            return false;
        }

        RecordStoreHolder inserter = (RecordStoreHolder) this.queryProvider.get();
        return inserter.store.loadLocal().contains(id);
    }

    public final void removeRecord(long id) {
        if (!((SessionManager)this.featureFlags).isLoggedIn()) {
            return;
        }

        ArrayList ids = new ArrayList();
        ids.add(Long.valueOf(id));

        RecordRemovalTask task = (RecordRemovalTask) this.removeTaskProvider.get();
        // hasAnyRecord both sets the ids and submits the removal task; its return value is not
        // needed here.
        task.hasAnyRecord(ids);
    }
}
