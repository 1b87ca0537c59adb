/*
 * Runs periodic housekeeping on a background thread. After an optional 1.8 s delay it proceeds
 * only if the scheduler's rate limiter grants a slot. It triggers several syncs and refreshes,
 * deletes expired room_info rows and removes old disk-cache files. It then starts the chat
 * subscription and launches an emoticon refresh at most once per hour. Last, it releases the
 * limiter with true.
 */
package maintenance;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;

import app.ads2.ResponseUtils;
import app.database.ManagedDatabase;
import app.di2.AppComponent;
import app.di2.DependencyHolder;
import app.disk.DiskCache;
import app.emoticon.EmoticonCache;
import app.emoticon.EmoticonUpdater;
import app.ignore.IgnoredUserStore;
import app.ignore2.AppNavigator;
import app.zentetor.DisplayUtils;
import app.zentetor.ItemEventSink;
import app.throttle.RateLimiter;
import ads.config.AdConfigRefreshTask;
import app.util3.AnalyticsSession;
import app.util3.MemeUtils;
import com.pelrano.memedroid.framework.App;

import java.io.File;

public final class MaintenanceTask implements Runnable {
    public final MaintenanceScheduler controller;
    public final boolean immediate;

    public MaintenanceTask(MaintenanceScheduler maintenanceScheduler, boolean immediate) {
        this.controller = maintenanceScheduler;
        this.immediate = immediate;
    }

    @Override
    public final void run() {
        if (this.immediate) {
            // Blocks only the executor thread, never the caller of schedule.
            SystemClock.sleep(1800);
        }
        MaintenanceScheduler maintenanceScheduler = this.controller;
        RateLimiter rateLimiter = maintenanceScheduler.throttle;
        // When this returns false, no step runs and release is not called.
        if (rateLimiter.tryAcquire()) {
            Context context = maintenanceScheduler.context;
            ((DependencyHolder) context.getApplicationContext()).getDependency();
            AnalyticsSession session = MemeUtils.getInstance(context);
            session.getAppStatus(true);
            ((ItemEventSink) DisplayUtils.getInstance(context)).sync(false);
            AppComponent di = App.instance.appComponent;
            di.getAnalyticsEngine().requestRefresh(false, new ResponseUtils(0));
            AppNavigator.getInstance(context).sync(false);
            ((AdConfigRefreshTask) di.getCallbackRegistry().httpClient.get()).refresh();
            ManagedDatabase managedDatabase = IgnoredUserStore.getInstance(context);
            SQLiteDatabase database = managedDatabase.acquireDatabase();
            // expiration is compared with the current epoch milliseconds, so a row expiring
            // exactly now is removed too.
            database.delete("room_info", "expiration<=?", new String[]{String.valueOf(System.currentTimeMillis())});
            managedDatabase.close();
            File[] files = ((DiskCache) di.getDataStore().storage.cacheHolder).directory.listFiles();
            // listFiles returns null if the directory is missing or cannot be read; an empty array
            // then skips the loop.
            for (File file : files != null ? files : new File[0]) {
                long lastModified = file.lastModified();
                // The absolute difference makes a timestamp far in the future count as old as
                // well.
                long abs = Math.abs(lastModified - System.currentTimeMillis());
                // File.lastModified returns 0 when the time is unavailable, and such files are
                // kept.
                if (lastModified > 0) {
                    if (abs > DiskCache.MAX_AGE_MILLIS) {
                        file.delete();
                    }
                }
            }
            maintenanceScheduler.config.start();
            EmoticonUpdater emoticonUpdater = maintenanceScheduler.adsStats;
            // The updating flag prevents a second launch while one refresh is marked in progress.
            if (!emoticonUpdater.updating) {
                emoticonUpdater.config.getClass();
                long currentTimeMillis = System.currentTimeMillis();
                EmoticonCache emoticonCache = emoticonUpdater.cache;
                // The stored timestamp defaults to 0, so on a first run elapsed equals the current
                // time and the refresh always qualifies.
                long elapsed = Math.abs(currentTimeMillis - emoticonCache.preferences.getLong("emot_lU4LC7EWq4Pb8ms8KXuTEjMogWGTQaiXZTtSlOqT", 0));
                if (elapsed >= EmoticonUpdater.ONE_HOUR_MILLIS) {
                    emoticonUpdater.updating = true;
                    long currentTimeMillis2 = System.currentTimeMillis();
                    // The timestamp is written before the refresh executes, so even a failed
                    // refresh waits a full hour before the next attempt.
                    emoticonCache.preferences.edit().putLong("emot_lU4LC7EWq4Pb8ms8KXuTEjMogWGTQaiXZTtSlOqT", currentTimeMillis2).apply();
                    com.tappx.sdk.android.a_2 refreshTask = new com.tappx.sdk.android.a_2(emoticonUpdater, 1);
                    emoticonUpdater.client.execute(refreshTask);
                }
            }
            maintenanceScheduler.launcher.getClass();
            // Reached only if every earlier step returned normally.
            rateLimiter.release(true);
        }
    }
}
