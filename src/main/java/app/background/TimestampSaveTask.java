/*
 * Stores the timestamp field as a long in the Prefs-backed preferences when run. Callers set
 * timestamp before posting the task, or the default 0 is written.
 */
package app.background;

import app.concurrent.MainThreadExecutor;
import app.settings3.Prefs;

public final class TimestampSaveTask implements Runnable {

    public long timestamp;

    public final MainThreadExecutor appContext;
    public final Prefs preferences;

    public TimestampSaveTask(MainThreadExecutor context, Prefs preferences) {
        this.appContext = context;
        this.preferences = preferences;
    }

    @Override
    public final void run() {
        long timestamp = this.timestamp;

        preferences.preferences.edit().putLong("nflv_aN0GkmDAUFOVjx", timestamp).apply();
    }
}
