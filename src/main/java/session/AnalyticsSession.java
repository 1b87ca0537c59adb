package session;

import android.os.SystemClock;

/**
 * Measures how long one item stays on screen in the gallery: begin() when it is shown, end()
 * when it leaves, which returns the time it was viewed.
 */
public class AnalyticsSession {
    public long itemId;
    /** elapsedRealtime at begin(), or 0 when not running. */
    public long startedAt;

    public void begin() {
        // elapsedRealtime is unaffected by wall-clock changes. Calling begin() again restarts the
        // timing.
        startedAt = SystemClock.elapsedRealtime();
    }

    public boolean isRunning() {
        return startedAt != 0L;
    }

    /** Ends the session and returns how long it ran, in ms (0 when it wasn't running). */
    public long end() {
        if (startedAt == 0L) {
            return 0L;
        }
        // E.g. begin at 10000 and end at 12500 returns 2500; a second end() returns 0.
        long duration = SystemClock.elapsedRealtime() - startedAt;
        startedAt = 0L;
        return duration;
    }
}
