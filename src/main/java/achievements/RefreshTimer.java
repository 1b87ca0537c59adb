package achievements;

import android.content.SharedPreferences;

/**
 * A time stamp kept in preferences that says when something was last done, and whether it is due
 * again: due when never done (no value or a negative one) or when at least interval ms have passed.
 */
public final class RefreshTimer {
    public final SharedPreferences preferences;
    public final String key;
    public final long interval;

    public RefreshTimer(SharedPreferences preferences, String key, long interval) {
        this.preferences = preferences;
        this.key = key;
        this.interval = interval;
    }

    /** Stores time as the last run; -1 makes the timer count as never run. */
    public final void set(long time) {
        this.preferences.edit().putLong(this.key, time).apply();
    }

    public final long get() {
        // -1 when the key is absent, so a timer that was never set is always due.
        return this.preferences.getLong(this.key, -1L);
    }

    /** A stored time in the future (after a clock change) counts by its distance, like a past one. */
    public final boolean isDue() {
        long last = get();
        // With a 1 h interval, a stored time 2 h ahead of now is due; one 30 min ahead is not.
        return last < 0 || Math.abs(System.currentTimeMillis() - last) >= this.interval;
    }

    /** Records now as the last run; commit writes synchronously, otherwise the write is applied. */
    public final void touch(boolean commit) {
        SharedPreferences.Editor editor = this.preferences.edit().putLong(this.key, System.currentTimeMillis());
        if (commit) {
            // commit blocks until written; apply returns at once and writes in the background.
            editor.commit();
        } else {
            editor.apply();
        }
    }
}
