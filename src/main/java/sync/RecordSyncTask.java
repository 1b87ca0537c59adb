/*
 * run loads the index under the store's lock and adds a cache entry stamped with the current time
 * for each pending id. Only when at least one add succeeds does it log those ids, save the index
 * and notify the listeners with the new entries on the registry owner's executor. It always ends
 * by submitting an unforced refresh with no callback, and pendingIds must be set before the task
 * runs, as SyncScheduler.insertRecord does.
 */
package sync;

import java.util.ArrayList;
import java.util.Iterator;

import cache.CacheEntry;
import favorites.FavoriteCollection;
import app.concurrent.MainThreadExecutor;
import app.favorites.sync.FavoriteSyncStore;
import app.listeners.ListenerRegistry;
import app.listeners.NotifyTask;
import app.threading.DispatchedTask;
import app.threading.MainLooperExecutor;
import app.threading.PostingExecutor;

/**
 * Adds the pending record ids to the sync store, logs the insertions and notifies the listeners,
 * then schedules a refresh.
 */
public final class RecordSyncTask extends DispatchedTask {

    /**
     * Read on the worker thread in run; null there throws NullPointerException.
     */
    public ArrayList pendingIds;
    public final FavoriteSyncStore store;
    public final ListenerRegistry notifier;
    public final TaskProvider updaterProvider;

    public RecordSyncTask(MainThreadExecutor mainThreadExecutor,
                          PostingExecutor postExecutor,
                          FavoriteSyncStore store,
                          ListenerRegistry notifier,
                          TaskProvider updaterProvider) {
        super(mainThreadExecutor, postExecutor);
        this.store = store;
        this.notifier = notifier;
        this.updaterProvider = updaterProvider;
    }

    @Override
    public final void run() {
        final ArrayList insertedEntries = new ArrayList();

        synchronized (this.store) {
            FavoriteCollection index = this.store.loadLocal();
            ArrayList entries = new ArrayList();

            for (Iterator i = this.pendingIds.iterator(); i.hasNext(); ) {
                long id = ((Long) i.next()).longValue();
                // The clock is read for each entry, so ids in one batch may get slightly different
                // times.
                CacheEntry entry = new CacheEntry(id, System.currentTimeMillis());
                // Only ids the index accepts are logged and notified: with pending 4 and 9 where
                // adding 9 returns false, the log gets 4 and listeners one entry.
                if (index.add(entry, 0)) {
                    insertedEntries.add(entry);
                    entries.add(Long.valueOf(id));
                }
            }

            if (!insertedEntries.isEmpty()) {
                // Unlike removal, only the ids actually added are logged.
                this.store.logDao.recordInserts(entries);
                this.store.save(index);
            }
        }

        if (!insertedEntries.isEmpty()) {
            ListenerRegistry notifier = this.notifier;
            // Listeners receive the CacheEntry objects, not raw ids.
            NotifyTask task = new NotifyTask(notifier, insertedEntries, 0);
            ((MainLooperExecutor) notifier.owner).execute(task);
        }

        // A refresh follows every run, even when nothing was added.
        RecordRefreshTask updater = (RecordRefreshTask) this.updaterProvider.get();
        updater.forced = false;
        updater.callback = null;
        updater.submit();
    }
}
