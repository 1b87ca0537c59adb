package syncing;

import android.content.SharedPreferences;

/**
 * Stores the time of the newest notification the user has seen, so the next sync and the
 * unread badge start from there. Queued on {@link #queue} after timestamp is set.
 */
public class FeedTrackerSync implements Runnable {
    public final SharedPreferences prefs;
    public final SyncRequest.Queue queue;
    public long timestamp;

    public FeedTrackerSync(SharedPreferences prefs, SyncRequest.Queue queue) {
        this.prefs = prefs;
        this.queue = queue;
    }

    @Override
    public void run() {
        // Runs on the queue's thread, so timestamp must be set before the task is queued. apply()
        // saves asynchronously.
        prefs.edit().putLong("nflv_aN0GkmDAUFOVjx", timestamp).apply();
    }
}
