package app.analytics;

import java.util.HashMap;
import java.util.Map;

/**
 * Sends named events with string parameters (e.g. "USER_Upload") to the analytics logger.
 */
public class EventAnalyticsTracker implements AnalyticsTracker {

    /** Event sink of the tracker. */
    public static final class EventLogger {
        public final AnalyticsLogger analytics;

        public EventLogger(AnalyticsLogger analytics) {
            this.analytics = analytics;
        }

        public void logEvent(String name, Map<String, String> params) {
            this.analytics.logEventWithParams(name, new HashMap<>(params));
        }
    }

    public final EventLogger logger;

    public EventAnalyticsTracker(AnalyticsLogger analytics) {
        this.logger = new EventLogger(analytics);
    }
}
