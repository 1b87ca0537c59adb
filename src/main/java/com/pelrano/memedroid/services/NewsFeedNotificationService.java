/*
 * Handles two kinds of work, chosen by the intent's action. For one action it records the newest
 * feed timestamp from the intent's extras, keeping only the largest value seen. For any other
 * action it runs a feed check limited to about once per 60000 ms (one minute). Within that window
 * it sets an alarm for the time that is left. Past it, it hands the check to the first registered
 * listener that has an activity, or, when none does, builds a SchedulerTask graph and runs it if
 * notifications are enabled. The last-check time is written only on the listener path.
 */
package com.pelrano.memedroid.services;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import androidx.core.app.JobIntentService;

import java.util.HashSet;

import core.ApiClientProvider;
import app.background.CounterUpdateTask;
import app.background.EntrySyncTask;
import app.comments.CommentJsonParser;
import app.config.AppContextHolder;
import config.AppContextProvider;
import app.core.AppCoordinator;
import app.dispatch.ErrorRunnable;
import app.ads3.AdManager;
import app.alsavio.LifecycleListener;
import app.notify2.NotificationHelper;
import app.notify.BaseAdapter2;
import app.notify.NotificationChannelCreator;
import app.settings3.Prefs;
import app.scheduling.SchedulerTask;
import storage.DataStore;
import app.media.MediaTaskHandler;
import app.ui2.AlarmScheduler;
import app.usage.MemeIconUsageStore;
import app.ads2.ResponseUtils;
import app.vote.AgreementCallback;

public class NewsFeedNotificationService extends JobIntentService {
    public static final int JOB_ID = 0;
    /**
     * Created on the first call that does not carry the timestamp action; its context is used for
     * every read and write of the last-check time.
     */
    public AlarmScheduler notificationHelper;
    public NotificationHelper feedState;

    @Override
    public final void onHandleWork(Intent intent) {
        if (feedState == null) {
            feedState = new NotificationHelper();
        }
        if ("nfns_AyBBHOM9AJs1RG".equals(intent.getAction())) {
            // Missing extras default to 0, which fails the test below, so nothing is stored.
            int status_code = intent.getIntExtra("nfns_RYBzhsJ2DlZb81", 0);
            long newest_ts = intent.getLongExtra("nfns_PVMl1fY6fLjRwh2", 0);
            if (status_code == 1 && newest_ts > 0) {
                SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(this);
                long ts_1 =
                        prefs.getLong("lno_uaZAi2JWvrixVe_2", 0);
                // The stored value only moves forward. For example, with 5000 stored, an incoming
                // 4000 is ignored and an incoming 6000 replaces it.
                if (newest_ts > ts_1) {
                    prefs.edit()
                            .putLong("lno_uaZAi2JWvrixVe_2", newest_ts)
                            .apply();
                }
            }
        } else {
            if (notificationHelper == null) {
                notificationHelper = new AlarmScheduler(this);
            }
            long last_tst = PreferenceManager.getDefaultSharedPreferences(notificationHelper.context)
                    .getLong("nfncs_ksOimjffkESc0B", 0);
            // Math.abs treats a stored time up to 60000 ms in the future as recent as well. A
            // stored time further in the future counts as expired.
            long deltaFromLastCall = Math.abs(System.currentTimeMillis() - last_tst);
            if (deltaFromLastCall <= 60000) {
                // The delay is the rest of the minute, but never less than 1000 ms. For example, a
                // check 45000 ms ago gives 15000, and one 59500 ms ago gives 500, raised to 1000.
                // A stored time 10000 ms in the future gives 70000.
                long next_sch_delay =
                        Math.max(60000 - (System.currentTimeMillis() - PreferenceManager.getDefaultSharedPreferences(notificationHelper.context)
                                .getLong("nfncs_ksOimjffkESc0B", 0)), 1000);
                notificationHelper.scheduleAlarm(next_sch_delay);
            } else {
                NotificationChannelCreator notifierObserver =
                        (NotificationChannelCreator) BaseAdapter2.getInstance(this);
                HashSet<LifecycleListener> notifiers =
                        notifierObserver.createdChannels;
                boolean alarmAreaVisible;
                // Iteration is synchronized on the set itself. Listeners whose fragment has no
                // activity are skipped, and the loop stops at the first one that has an activity.
                synchronized (notifiers) {
                    alarmAreaVisible = false;
                    for (final LifecycleListener notifier : notifiers) {
                        Activity activity = notifier.fragment.getActivity();
                        if (activity == null)
                            continue;
                        // Posts a runnable that wraps this listener to the activity's UI thread.
                        activity.runOnUiThread(new ErrorRunnable(notifier,10));
                        alarmAreaVisible = true;
                        break;
                    }
                }
                // Only this path refreshes the stored time, so the 60000 ms window restarts only
                // after a listener took the check. The SchedulerTask path leaves the stored time
                // unchanged.
                if (alarmAreaVisible) {
                    PreferenceManager.getDefaultSharedPreferences(notificationHelper.context)
                            .edit()
                            .putLong("nfncs_ksOimjffkESc0B", System.currentTimeMillis())
                            .apply();
                } else {
                    AppContextHolder constraints =
                            AppContextProvider.get(this);
                    // The same shared config object fills both of the first two slots of the entry
                    // sync task and of the counter update task.
                    ResponseUtils responseUtils = AppContextHolder.DEFAULT_CONFIG;
                    Context context = AdManager.getInstance(constraints.context).context;
                    MediaTaskHandler strategy = new MediaTaskHandler(10, ApiClientProvider.createRequestContext(context), new CommentJsonParser());
                    // The request-backed handler is wrapped in a second MediaTaskHandler, and that
                    // outer one is the fetcher given to the sync task.
                    MediaTaskHandler fetcher = new MediaTaskHandler(strategy);
                    EntrySyncTask adapter =
                            new EntrySyncTask(
                                    responseUtils,
                                    responseUtils,
                                    fetcher,
                                    new Prefs(PreferenceManager.getDefaultSharedPreferences(context))
                            );
                    DataStore presenter =
                            new DataStore(constraints.context);
                    CounterUpdateTask provider =
                            new CounterUpdateTask(
                                    responseUtils,
                                    responseUtils,
                                    new MemeIconUsageStore(PreferenceManager.getDefaultSharedPreferences(AdManager.getInstance(constraints.context).context))
                            );
                    Prefs globalSettings =
                            new Prefs(constraints.context);
                    // Combines the entry sync, the data store, the icon counter update and the
                    // global prefs into one task that is run below.
                    SchedulerTask notifs =
                            new SchedulerTask(adapter, presenter, provider, globalSettings);

                    Prefs repo = new Prefs(constraints.context);

                    // The coordinator holds the prefs, this service and a callback that refers
                    // back to the coordinator. That callback is attached to the task before run is
                    // called.
                    AppCoordinator feed = new AppCoordinator();
                    feed.tertiary = new AgreementCallback(feed,7);
                    feed.primary = repo;
                    feed.secondary = this;
                    // The preference counts as true when never set. When it is false, the task
                    // graph is built but not run, and no alarm is set either.
                    if (PreferenceManager.getDefaultSharedPreferences(
                            ((NotificationChannelCreator) BaseAdapter2.getInstance(constraints.context)).context)
                            .getBoolean("notifications_enabled", true)) {
                        notifs.callback = (AgreementCallback) feed.tertiary;
                        notifs.run();
                    }
                }
            }
        }
    }

}
