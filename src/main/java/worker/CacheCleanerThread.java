/*
 * Background thread that walks the values of a StatsStore's diskEntries map and calls
 * updateProgress(false) on each one.
 */
package worker;

import app.progress.AchievementProgress;
import app.progress.StatsStore;

import java.util.Collection;

/**
 * A background thread calling {@code updateProgress(false)} on every stored
 * entry.
 * 
 */
public final class CacheCleanerThread extends Thread {

    public final StatsStore cache;

    public CacheCleanerThread(StatsStore cache) {
        this.cache = cache;
    }

    @Override
    public final void run() {
        // Background priority keeps this sweep from competing with UI work.
        android.os.Process.setThreadPriority(android.os.Process.THREAD_PRIORITY_BACKGROUND);

        StatsStore _cache = cache;

        // A null store makes run return without doing anything.
        if (_cache != null) {
            for (AchievementProgress data : (Collection<AchievementProgress>) _cache.diskEntries.values()) {
                data.updateProgress(false);
            }
        }
    }

}
