/*
 * Sends events to Firebase Analytics. A map of string pairs is first copied into a Bundle, and
 * both routes end in logEventBundle.
 */
package app.analytics;

import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class AnalyticsLogger {
    public final Context context;

    public AnalyticsLogger(Context context) {
        // Keeping the application context, not the one passed in, avoids holding on to a
        // shorter-lived context such as an activity.
        this.context = context.getApplicationContext();
    }

    public final void logEventWithParams(String key, HashMap params) {
        Bundle bundle = new Bundle();
        // Every key and value is cast to String, so a map holding any other type throws
        // ClassCastException.
        for (Map.Entry entry : (Set<Map.Entry>) params.entrySet()) {
            bundle.putString((String) entry.getKey(), (String) entry.getValue());
        }
        logEventBundle(bundle, key);
    }

    public final void logEventBundle(Bundle bundle, String eventName) {
        FirebaseAnalytics analytics = FirebaseAnalytics.getInstance(context);
        analytics.logEvent(eventName, bundle);
    }
}
