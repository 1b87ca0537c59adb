package analytics;

import android.content.Context;
import android.os.Bundle;

import app.analytics.AnalyticsLogger;

/**
 * Logs named analytics events (with optional parameters) for components outside a screen.
 */
public class DefaultAnalyticsLogger {

    /** Event sink: logEvent(params, name); params may be null. */
    public static final class Events {
        public final AnalyticsLogger logger;

        public Events(AnalyticsLogger logger) {
            this.logger = logger;
        }

        /**
         * Arguments go params first, name second, and params are handed on as given, so a null
         * bundle reaches logEventBundle as null.
         */
        public void logEvent(Bundle params, String name) {
            this.logger.logEventBundle(params, name);
        }
    }

    public final Events analytics;

    /**
     * Each instance builds its own AnalyticsLogger from the given context.
     */
    public DefaultAnalyticsLogger(Context context) {
        this.analytics = new Events(new AnalyticsLogger(context));
    }
}
