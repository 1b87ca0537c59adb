package worker;

import achievements.ActivityAnalytics;
import app.throttle.MainThreadScheduler;

/**
 * A scheduler task holding an analytics tracker.
 */
public final class ConfigTask extends MainThreadScheduler {

    public final ActivityAnalytics config;

    public ConfigTask(ActivityAnalytics config) {
        this.config = config;
    }

}
