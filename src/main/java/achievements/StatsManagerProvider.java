package achievements;

import android.content.Context;

/** Hands screens the app's one stats manager. */
public final class StatsManagerProvider {

    private StatsManagerProvider() {
    }

    public static ActivityAnalytics get(Context context) {
        // The same instance as ActivityAnalytics.getInstance, so the first context passed anywhere
        // fixes it.
        return ActivityAnalytics.getInstance(context);
    }
}
