/*
 * Sends Google Analytics screen views and events, each built and sent inside a TaskExecutor task
 * rather than on the caller's thread. Callers pick one of two trackers through AppTracker, and
 * each tracker is created on first use and then reused. Every hit gets the same two custom
 * dimensions, read from AnalyticsSettings and the account's premium state when the hit is sent.
 * Event carries the category, action, optional label and new-session flag that trackEvent copies
 * into the hit.
 */
package com.zalvarex.memedroid.analytics;

import android.content.Context;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.core.AccountUtils;
import com.zalvarex.memedroid.core.AnalyticsHelper;
import com.zalvarex.memedroid.tasks.TaskExecutor;
import com.zalvarex.memedroid.user.data.AnalyticsSettings;

public class GoogleAnalyticsController {

    private final Context context;
    private final AnalyticsSettings analyticsSettings;

    /**
     * Both trackers stay null until their getter first runs, and only the synchronized getters
     * below assign them.
     */
    private Tracker defaultTracker;
    private Tracker adsTracker;

    GoogleAnalyticsController(Context context, AnalyticsSettings analyticsSettings) {
        // Keeping the application context stops this long-lived controller from holding on to an
        // Activity passed in by the caller.
        this.context = context.getApplicationContext();
        this.analyticsSettings = analyticsSettings;
        this.init();
    }

    private void init(){
        
    }

    public void trackDefaultScreen(String screenName) {
        trackScreen(AppTracker.DEFAULT, screenName);
    }

    /**
     * The tracker lookup, screen name and send all run inside the task, so the first call may
     * create the tracker on the executor's thread; the same screen name is also logged through
     * AnalyticsHelper.
     */
    public void trackScreen(final AppTracker appTracker, final String screenName){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Tracker tracker = getTracker(appTracker);
                tracker.setScreenName(screenName);

                HitBuilders.ScreenViewBuilder eventBuilder = new HitBuilders.ScreenViewBuilder();
                applyCustomDimensions(eventBuilder);

                tracker.send(eventBuilder.build());
                AnalyticsHelper.getInstance(context).logScreenView(screenName);
            }
        });
    }

    public void trackEvent(final AppTracker appTracker, final Event event){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                Tracker tracker = getTracker(appTracker);
                HitBuilders.EventBuilder eventBuilder = new HitBuilders.EventBuilder();
                eventBuilder.setCategory(event.getCategory()).setAction(event.getAction());
                // A null label is left unset rather than passed to the builder, and the
                // new-session flag is applied only when true.
                if(event.getLabel() != null) eventBuilder.setLabel(event.getLabel());
                if(event.isNewSession()) eventBuilder.setNewSession();
                applyCustomDimensions(eventBuilder);

                tracker.send(eventBuilder.build());
            }
        });
    }

    /**
     * The values are read on every hit, so a change in registration or premium status appears on
     * the next hit without rebuilding the trackers.
     */
    private void applyCustomDimensions(HitBuilders.HitBuilder builder) {
        //Every hit is tagged with custom dimensions 1 and 2
        builder.setCustomDimension(1, analyticsSettings.isRegistered() ? "rg" : "nrg");
        builder.setCustomDimension(2, AccountUtils.isPremium(context) ? "p" : "f");
    }

    private Tracker getTracker(AppTracker appTracker) {
        // Any value other than ADS, DEFAULT included, falls through to the default tracker.
        switch (appTracker){
            case ADS:
                return getAdsTracker();

            case DEFAULT:
            default:
                return getDefaultTracker();
        }
    }

    /**
     * Synchronized so that two tasks running at once cannot both see null and each create a
     * tracker.
     */
    private synchronized Tracker getDefaultTracker() {
        if (defaultTracker == null) {
            defaultTracker = getGoogleAnalytics().newTracker(context.getString(R.string.ga_trackingId));
            // Automatic activity tracking is off, so screen views for this tracker come only from
            // trackScreen.
            defaultTracker.enableAutoActivityTracking(false);
        }
        return defaultTracker;
    }

    private synchronized Tracker getAdsTracker() {
        if (adsTracker == null) {
            adsTracker = getGoogleAnalytics().newTracker(context.getString(R.string.ga_trackingIdGAV));
            adsTracker.enableAutoActivityTracking(false);

            // Only the ads tracker is sampled; the default tracker is left at the library's
            // default rate.
            adsTracker.setSampleRate(0.01);
        }
        return adsTracker;
    }

    private GoogleAnalytics getGoogleAnalytics() {
        return GoogleAnalytics.getInstance(context);
    }

    public enum AppTracker{
        DEFAULT,
        ADS
    }
    public static class Event{

        private final String category;
        private final String action;
        private final String label;
        /**
         * Not final, and false unless setNewSession is called; the setter returns this so it can
         * be chained after the constructor.
         */
        private boolean newSession;

        public Event(String category, String action) {
            this(category, action, null);
        }

        public Event(String category, String action, String label) {
            this.category = category;
            this.action = action;
            this.label = label;
        }

        public String getCategory() {
            return category;
        }

        public String getAction() {
            return action;
        }

        public String getLabel() {
            return label;
        }

        public boolean isNewSession() {
            return newSession;
        }

        public Event setNewSession(boolean newSession) {
            this.newSession = newSession;
            return this;
        }

    }

}
