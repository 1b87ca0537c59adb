package worker;

import achievements.ActivityAnalyticsTracker;
import app.throttle.MainThreadScheduler;

/**
 * A scheduler task holding an analytics tracker.
 */
public final class ConfigTask extends MainThreadScheduler {

    public final ActivityAnalyticsTracker config;

    public ConfigTask(ActivityAnalyticsTracker config) {
        this.config = config;
    }

}
