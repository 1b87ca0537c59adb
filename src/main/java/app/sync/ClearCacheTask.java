/*
 * Runs one of two wipe jobs through the TaskControl callbacks, or toggles an ActiveStateListener,
 * as chosen by the type value. Type 0 clears chat caches through ChatCacheManager on both run and
 * cancel. Type 1 lets a favorites sync finish, wipes the favorites log and item tables, and on
 * resume asks for a new refresh. Any other type just marks its target active on resume and
 * inactive on pause.
 */
package app.sync;

import android.database.sqlite.SQLiteDatabase;

import app.ads2.ResponseUtils;
import app.callbacks.TaskCallback;
import app.control.ActiveStateListener;
import app.database.ManagedDatabase;
import app.favorites.sync.FavoriteSyncHolder;
import app.favorites.sync.FavoriteSyncStore;
import app.tasks.TaskControl;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public final class ClearCacheTask implements TaskControl {
    public final int type;
    public final Object target;

    public ClearCacheTask(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (this.type) {
            case 0:
                ChatCacheManager.clearCaches((ChatCacheManager) this.target);
                return;
            case 1:
                FavoriteSyncHolder favoriteSyncHolder = (FavoriteSyncHolder) this.target;
                final CountDownLatch countDownLatch = new CountDownLatch(1);
                // The TaskCallback counts the latch down when the refresh completes.
                favoriteSyncHolder.scheduler.requestRefresh(false, new TaskCallback(countDownLatch, 9));
                // Give the running sync up to four seconds to finish before the local data is wiped.
                try {
                    countDownLatch.await(4L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // An interrupt only prints the stack trace, and the wipe goes ahead.
                    e.printStackTrace();
                }
                FavoriteSyncStore favoriteSyncService = favoriteSyncHolder.store;
                // Holding the store's lock keeps other synchronized store work from running
                // between the table deletes and the cache reset.
                synchronized (favoriteSyncService) {
                    ManagedDatabase logDatabase = favoriteSyncService.logDao.database;
                    logDatabase.openWritable().delete("flog", null, null);
                    logDatabase.close();
                    ManagedDatabase itemsDatabase = favoriteSyncService.itemsDao.database;
                    SQLiteDatabase writableDatabase = itemsDatabase.openWritable();
                    // The two item tables are cleared in one transaction, so either both are
                    // emptied or neither is.
                    writableDatabase.beginTransactionNonExclusive();
                    try {
                        writableDatabase.delete("fitems", null, null);
                        writableDatabase.delete("fitems_data", null, null);
                        writableDatabase.setTransactionSuccessful();
                    } finally {
                        writableDatabase.endTransaction();
                        itemsDatabase.close();
                    }
                    // Dropping the in-memory value makes the next read reload from the now-empty
                    // tables.
                    favoriteSyncService.cache.value = null;
                }
                return;
            default:
                return;
        }
    }

    @Override
    public final void cancel() {
        switch (this.type) {
            case 0:
                ChatCacheManager.clearCaches((ChatCacheManager) this.target);
                return;
            default:
                return;
        }
    }

    @Override
    public final void pause() {
        switch (this.type) {
            case 0:
            case 1:
                break;
            default:
                ((ActiveStateListener) this.target).setActive(false);
                break;
        }
    }

    @Override
    public final void resume() {
        switch (this.type) {
            case 0:
                break;
            case 1:
                FavoriteSyncHolder favoriteSyncHolder = (FavoriteSyncHolder) this.target;
                // Type 1 asks for a refresh with true when resumed.
                favoriteSyncHolder.scheduler.requestRefresh(true, new ResponseUtils(0));
                break;
            default:
                ((ActiveStateListener) this.target).setActive(true);
                return;
        }
    }
}
