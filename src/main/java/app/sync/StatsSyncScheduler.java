package app.sync;

import android.os.SystemClock;

import app.throttle.MainThreadScheduler;
import worker.ConfigTask;

/**
 * Writes the in-memory stats to their database, at most once per interval: a save requested while
 * one is pending is merged into it, and a save soon after the last one waits for the interval.
 * The write itself is the scheduler's post action (it also resets pending and the time stamp).
 */
public final class StatsSyncScheduler extends MainThreadScheduler {

    /** Minimum time between two writes, in milliseconds. */
    public static final long MIN_INTERVAL_MS = 30000L;

    public final ConfigTask config;

    public StatsSyncScheduler(ConfigTask config) {
        this.config = config;
    }

    public final void requestSave() {
        // The lock guards only the pending flag; the post happens outside it.
        synchronized (this.lock) {
            // A save already pending covers this request, so no second post is made.
            if (this.pending) {
                return;
            }
            this.pending = true;
        }
        long sinceLast = SystemClock.elapsedRealtime() - this.timestamp;
        // A timestamp of 0 means nothing was written yet, so the save runs at once; 12000 ms after
        // a write, delay is 18000 ms.
        long delay = this.timestamp == 0 ? 0 : Math.max(0L, MIN_INTERVAL_MS - sinceLast);
        MAIN_HANDLER.postDelayed(this.postAction, delay);
    }
}
