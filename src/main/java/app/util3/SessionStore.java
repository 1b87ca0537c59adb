/*
 * Holds the SharedPreferences and timing values for session checks. interval is fixed at 21 hours
 * (75,600,000 ms), and a 5-minute constant (300,000 ms) is also defined. lastCheckedMillis starts
 * at 0.
 */
package app.util3;

import android.content.SharedPreferences;

import java.util.concurrent.TimeUnit;

public final class SessionStore {
    public static final long longIntervalMs = TimeUnit.HOURS.toMillis(21);
    public final long interval = longIntervalMs;
    public final SharedPreferences prefs;

    public long lastCheckedMillis;
    public static final long shortIntervalMs = TimeUnit.MINUTES.toMillis(5);

    public SessionStore(SharedPreferences prefs) {
        this.prefs = prefs;
    }

}
