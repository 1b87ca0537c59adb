/*
 * Holds conversion state: a flag and a counter, plus the preferences, handler and analytics logger
 * it works with. The counter is the only state loaded at construction.
 */
package app.conversion;

import android.content.SharedPreferences;
import android.os.Handler;

import app.analytics.AnalyticsLogger;
import app.tabs.TaskRunnable;

public final class ConversionTracker {
    public final TaskRunnable checkRunnable = new TaskRunnable(this, 8);
    public final SharedPreferences prefs;
    public final Handler handler;
    public final AnalyticsLogger registerTracker;
    public boolean converted;
    public int conversionCount;

    public ConversionTracker(SharedPreferences prefs, Handler handler, AnalyticsLogger registerTracker) {
        this.prefs = prefs;
        this.handler = handler;
        this.registerTracker = registerTracker;
        // When nothing has been stored under this key yet, the count starts at 0.
        this.conversionCount = prefs.getInt("fb_conv_mmviw", 0);
    }
}
