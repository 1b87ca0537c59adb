/*
 * Sets the Firebase user property UserRegisterStatus once, when the tracker is built, choosing the
 * value from whether the session reports a logged-in user. The logger and the conversion tracker
 * are only stored.
 */
package app.analytics;

import app.conversion.ConversionTracker;
import app.util2.AccountController;
import app.util2.SessionManager;

import com.google.firebase.analytics.FirebaseAnalytics;

public final class UserRegisterTracker implements AdAnalytics, AnalyticsTracker {
    public final AnalyticsLogger logger;
    public final ConversionTracker conversionTracker;

    public UserRegisterTracker(AnalyticsLogger app, ConversionTracker conversionTracker, AccountController session) {
        this.logger = app;
        this.conversionTracker = conversionTracker;
        FirebaseAnalytics firebaseAnalytics = FirebaseAnalytics.getInstance(app.context);
        // The controller passed in must be a SessionManager, otherwise this cast throws
        // ClassCastException.
        SessionManager sessionManager = (SessionManager) session;

        String propertyValue = sessionManager.isLoggedIn() ? "r" : "nr";

        firebaseAnalytics.setUserProperty("UserRegisterStatus", propertyValue);
    }
}
