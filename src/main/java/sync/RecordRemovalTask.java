/*
 * Removal runs in two steps: hasAnyRecord stores the ids, checks them against the current index
 * and submits the task. run then removes each id from a freshly loaded index under the store's
 * lock, and only if at least one was removed logs, saves and notifies on the registry owner's
 * executor. Every run ends by submitting an unforced refresh task with no callback.
 */
package sync;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import favorites.FavoriteCollection;
import app.concurrent.MainThreadExecutor;
import app.favorites.sync.FavoriteSyncStore;
import app.listeners.ListenerRegistry;
import app.listeners.NotifyTask;
import app.threading.DispatchedTask;
import app.threading.MainLooperExecutor;
import app.threading.PostingExecutor;

/**
 * Removes the pending record ids from the sync store, logs the deletions and notifies the
 * listeners, then schedules a refresh.
 */
public final class RecordRemovalTask extends DispatchedTask {
    
    /**
     * Set by hasAnyRecord before submit; run iterates it, so it must not be null when the task
     * runs.
     */
    public ArrayList pendingIds;
    
    public final FavoriteSyncStore store;
    public final ListenerRegistry notifier;
    public final TaskProvider updaterProvider;
    
    public RecordRemovalTask(MainThreadExecutor mainThreadExecutor, 
                             PostingExecutor postExecutor,
                             FavoriteSyncStore store,
                             ListenerRegistry notifier,
                             TaskProvider updaterProvider) {
        super(mainThreadExecutor, postExecutor);
        this.store = store;
        this.notifier = notifier;
        this.updaterProvider = updaterProvider;
    }
    
    public final boolean hasAnyRecord(List id) {
        // The cast requires an ArrayList; any other List type throws ClassCastException.
        ArrayList removedIds = (ArrayList) id;
        boolean result = false;
       
        pendingIds = removedIds;
        FavoriteCollection index = store.loadLocal();
        
        // Stops at the first id found; the result tells whether an id was present at call time,
        // not whether run will remove it.
        for (Iterator i = removedIds.iterator(); i.hasNext(); ) {
            if (index.contains((Long) i.next())) {
                result = true;
                break;
            }
        }
        
        // Submitted whatever the result, so removal runs even when no id matched.
        submit();
        return result;
    }
    
    @Override
    public final void run() {
        final ArrayList removedEntries = new ArrayList();
        
        synchronized (this.store) {
            FavoriteCollection index = this.store.loadLocal();
            ArrayList ids = this.pendingIds;
            
            for (Iterator i = ids.iterator(); i.hasNext(); ) {
                long id = (Long) i.next();
                if (index.remove(id)) {
                    removedEntries.add(id);
                }
            }
            
            if (!removedEntries.isEmpty()) {
                // Logs all pending ids, not only the removed ones: with pending 3 and 7 and only 3
                // in the index, both are recorded.
                this.store.logDao.recordDeletes(this.pendingIds);
                // Saved inside the lock, so another task locking the store cannot load the index
                // between the change and the save.
                this.store.save(index);
            }    
        }
        
        if (!removedEntries.isEmpty()) {
            ListenerRegistry notifier = this.notifier;
            // Built outside the lock and run on the registry owner's executor with only the ids
            // actually removed.
            NotifyTask task = new NotifyTask(notifier, removedEntries, 1);
            ((MainLooperExecutor) notifier.owner).execute(task);
        }
        
        // A new refresh task on each run; forced false means the 30-second limit applies.
        RecordRefreshTask updater = (RecordRefreshTask) this.updaterProvider.get();
        updater.forced = false;
        updater.callback = null;
        updater.submit();
    }
}
