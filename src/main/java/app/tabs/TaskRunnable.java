/*
 * Runs one of several deferred UI or storage tasks on a target object, chosen by kind. Instances
 * are passed around as Runnables; for example, TabsFragment posts kind 0 to its tab bar. target is
 * cast to a different class in each case, so the pair must match or run throws ClassCastException.
 * Kinds 0 to 8 each have their own case, and every other kind falls through to the consent-key
 * cleanup.
 */
package app.tabs;

import app.comments3.AnimationCallback;
import app.comments3.ApiResponse;
import app.entry.ViewHolder;
import app.feed.PageLoadCallback;
import app.feed4.AnimationStateListener;
import app.feed4.AutoHideTimer;
import app.feed4.FeedbackOverlay;
import app.feed4.PermissionFragment;
import app.progress.AchievementProgress;
import app.progress.StatCounter;
import app.progress.StatsStore;
import app.throttle.MainThreadScheduler;
import app.sync.StatsSyncScheduler;
import app.interstitial.InterstitialPresenter;
import app.lifecycle2.LifecycleComponent;
import app.analytics.UserRegisterTracker;
import app.conversion.ConversionTracker;
import app.queue.EventQueueHolder;
import app.cache.LoaderHolder;
import app.cache.ImagePreloader;
import app.feed6.FeedPresenter;
import worker.ConfigTask;
import achievements.ActivityAnalytics;
import stats.StatsDatabase;
import feedback.FeedbackController;

import android.content.SharedPreferences;
import android.database.sqlite.SQLiteDatabase;
import android.os.SystemClock;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrano.memedroid.framework.App;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

public final class TaskRunnable implements Runnable {

    /**
     * Selects the case in run; any value outside 0 to 8 means consent-key cleanup.
     */
    public final int kind;
    /**
     * Object the task acts on; its required class depends on kind, for example TabsFragment for 0
     * and App for the default.
     */
    public final Object target;

    public TaskRunnable(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void run() {
        // kind selects which deferred task runs on the target
        switch (kind) {
            case 0:
                ViewHolder holder3 = ((TabsFragment) target).binding;
                // Posted from onViewCreated, so this may run after onDestroyView has cleared
                // binding; the null check skips the linking in that case.
                if (holder3 != null) {
                    ((TabLayout) holder3.secondaryView).setupWithViewPager((ViewPager) holder3.primaryView);
                }
                break;
            case 1:
                ((PermissionFragment) target).onPermissionsGranted();
                break;
            case 2:
                // Type 1 makes every coordinate relative to the view's own size: x stays 0 and y
                // goes from 0 to 1, so the view moves down by its full height over 300 ms.
                Animation slideUp = new TranslateAnimation(1, 0, 1, 0, 1, 0, 1, 1);
                slideUp.setDuration(300);
                slideUp.setAnimationListener(new AnimationCallback(this, 2));
                // The view is held weakly and may already be gone; in that case the animation is
                // dropped.
                TextView v = (TextView) ((WeakReference) ((ApiResponse) target).viewRef).get();
                if (v != null) {
                    v.startAnimation(slideUp);
                }
                break;
            case 3:
                FeedbackController controller = (FeedbackController) target;
                ((FeedbackOverlay) controller.overlay).root.setVisibility(0);
                // y runs from -1 to 0 of the panel's height, so it enters from one height above
                // and ends at its laid-out place, since fillAfter is off.
                Animation slideDown = new TranslateAnimation(1, 0, 1, 0, 1, -1, 1, 0);
                slideDown.setInterpolator(new DecelerateInterpolator());
                slideDown.setDuration(250);
                slideDown.setFillAfter(false);
                slideDown.setAnimationListener(new AnimationStateListener(controller, 0));
                ((FeedbackOverlay) controller.overlay).panel.startAnimation(slideDown);
                // The loading view fades in only when a page callback exists and is refreshing,
                // using the slide's 250 ms so both finish together.
                PageLoadCallback pageCallback = (PageLoadCallback) controller.pageCallback;
                if (pageCallback != null) {
                    long duration = slideDown.getDuration();
                    if (pageCallback.refreshing) {
                        Animation fadeIn = new AlphaAnimation(0, 1);
                        fadeIn.setDuration(duration);
                        View waiter = (View) pageCallback.waiter;
                        waiter.startAnimation(fadeIn);
                        waiter.setVisibility(0);
                    }
                }
                break;
            case 4:
                // Same downward slide as kind 2, but on an AutoHideTimer's view and with listener
                // code 3.
                Animation slideUpAnim = new TranslateAnimation(1, 0, 1, 0, 1, 0, 1, 1);
                slideUpAnim.setDuration(300);
                slideUpAnim.setAnimationListener(new AnimationCallback(this, 3));
                View v2 = ((AutoHideTimer) target).viewRef.get();
                if (v2 != null) {
                    v2.startAnimation(slideUpAnim);
                }
                break;
            case 5:
                MainThreadScheduler scheduler = (MainThreadScheduler) target;
                // getClass only forces a NullPointerException when the scheduler is null; the same
                // holds for db below.
                scheduler.getClass();
                ActivityAnalytics configTask = ((ConfigTask) scheduler).config;
                StatsDatabase db = configTask.getDatabase();
                StatsStore store = configTask.getStore();
                db.getClass();
                // A zero totalBytes skips every write, but timestamp and pending are still reset
                // below.
                if (store.totalBytes != 0) {
                    Collection counters = store.memoryEntries.values();
                    // All counters are saved in one transaction, so a failing saveStat rolls back
                    // the whole batch. The finally ends the transaction and closes the database
                    // either way.
                    SQLiteDatabase sqLiteDatabase = db.acquireDatabase();
                    sqLiteDatabase.beginTransaction();
                    try {
                        for (StatCounter counter : (Collection<StatCounter>) counters) {
                            StatsDatabase.saveStat(sqLiteDatabase, counter);
                        }
                        sqLiteDatabase.setTransactionSuccessful();
                    } finally {
                        sqLiteDatabase.endTransaction();
                        db.close();
                    }
                    // Achievements use a second transaction that opens only after the first has
                    // committed, so a failure here leaves the counters saved.
                    Collection progresses = store.diskEntries.values();
                    SQLiteDatabase db2 = db.acquireDatabase();
                    db2.beginTransaction();
                    try {
                        for (AchievementProgress progress : (Collection<AchievementProgress>) progresses) {
                            StatsDatabase.saveAchievement(db2, progress);
                        }
                        db2.setTransactionSuccessful();
                    } finally {
                        db2.endTransaction();
                        db.close();
                    }
                    // commit writes synchronously, unlike the apply calls in the other cases.
                    db.preferences.edit().putLong("last_server_update", store.totalBytes).commit();
                }
                // Marks the flush done, using the elapsed-realtime clock, which keeps counting
                // during deep sleep.
                scheduler.timestamp = SystemClock.elapsedRealtime();
                scheduler.pending = false;
                break;
            case 6:
                InterstitialPresenter interstitialPresenter = (InterstitialPresenter) target;
                LifecycleComponent lifecycle = interstitialPresenter.interstitial;
                // Nothing happens unless the interstitial's lifecycle has started. Then it
                // resumes, state becomes 4, the current time in milliseconds is stored and an
                // impression is logged.
                if (lifecycle.started) {
                    lifecycle.resumeIfPending();
                    interstitialPresenter.state = 4;
                    ((SharedPreferences) interstitialPresenter.dispatcher.secondary).edit().putLong("iuh_interKSkuNu)2fvs_2fsa0", System.currentTimeMillis()).apply();
                    String token = interstitialPresenter.statusMessage;
                    UserRegisterTracker tracker = (UserRegisterTracker) interstitialPresenter.analytics;
                    tracker.getClass();
                    // The event carries one parameter, type, set to statusMessage.
                    Map m = new HashMap();
                    m.put("type", token);
                    tracker.logger.logEventWithParams("GAV_Inter Impression", (HashMap) m);
                }
                break;
            case 7:
                EventQueueHolder queueHolder = (EventQueueHolder) target;
                // Iterates under the list's own lock, so code that also synchronizes on
                // pendingItems cannot change it mid-loop.
                synchronized (queueHolder.pendingItems) {
                    for (LoaderHolder pendingHolder : (ArrayList<LoaderHolder>) queueHolder.pendingItems) {
                        // Type 0 sources must be ImagePreloader and all others FeedPresenter. A
                        // mismatched non-null source throws ClassCastException, and a null one
                        // throws NullPointerException from getClass.
                        switch (pendingHolder.type) {
                            case 0:
                                ImagePreloader cacheEntry = (ImagePreloader) pendingHolder.source;
                                cacheEntry.getClass();
                                break;
                            default:
                                FeedPresenter feedPresenter = (FeedPresenter) pendingHolder.source;
                                feedPresenter.getClass();
                        }
                    }
                }
                break;
            case 8:
                ConversionTracker tracker2 = (ConversionTracker) target;
                // Clears the flag and persists conversionCount asynchronously with apply.
                tracker2.converted = false;
                tracker2.prefs.edit().putInt("fb_conv_mmviw", tracker2.conversionCount).apply();
                break;
            default:
                // Remove stored consent keys
                try {
                    // Any exception, including a ClassCastException when target is not an App, is
                    // swallowed here, so the cleanup fails silently.
                    App applicationContext = (App) target;
                    SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(applicationContext);

                    Set keysToRemove = new HashSet();

                    // Matching keys are gathered first and then removed through one editor. For
                    // example, the keys IABTCF_x, CMConsentV and theme give two removals, and
                    // theme stays.
                    for (Map.Entry entry : prefs.getAll().entrySet()) {
                        String key = (String) entry.getKey();
                        boolean isAdditionalKey = key.startsWith("CMConsent") || key.startsWith("IAB");
                        if (isAdditionalKey) {
                            keysToRemove.add(key);
                        }
                    }

                    // When nothing matches, no editor is opened and nothing is written.
                    if (!keysToRemove.isEmpty()) {
                        SharedPreferences.Editor editor = prefs.edit();
                        Iterator i = keysToRemove.iterator();
                        while (i.hasNext()) {
                            try {
                                editor.remove((String) i.next());
                            } catch (Exception ignored) {
                            }
                        }
                        // All removals are applied together, asynchronously.
                        editor.apply();
                    }
                } catch (Exception ignored) {
                }
                break;
        }
    }
}
