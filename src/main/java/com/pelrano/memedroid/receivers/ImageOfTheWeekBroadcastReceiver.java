/*
 * Posts a notification that shows a single fetched media item with its image. The service only
 * reacts to one specific action. On the first call it lazily builds its helpers and keeps them in
 * an AppCoordinator: primary holds the context, secondary an HttpRequest bundle and tertiary the
 * analytics logger. When notifications are enabled and a post succeeds, it stores the show time,
 * logs an event and schedules the NEXT notification. A missing network, a fetch failure, an
 * unsupported item type or a null bitmap all lead to scheduling a RETRY instead. When
 * notifications are disabled, or another action arrives, nothing is scheduled.
 */
package com.pelrano.memedroid.receivers;

import android.app.Notification;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.preference.PreferenceManager;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationManagerCompat;

import com.pelrano.memedroid.framework.App;

import java.io.IOException;

import app.analytics.AnalyticsLogger;
import app.cache.FeedFetchTask;
import app.cache.TopItemsFetcher;
import app.connectivity.ContextStore;
import app.core.AppCoordinator;
import app.di2.AppComponent;
import app.error.NovaException;
import app.image.ImageLoader;
import app.media4.ImageEntry;
import app.media4.ItemDetails;
import app.media4.MediaItem;
import notifications.NotificationScheduler;
import notifications.ShortcutFactory;
import app.notify.BaseAdapter2;
import app.notify.NotificationChannelCreator;
import app.http.HttpRequest;
import votes.VoteHandler;

public class ImageOfTheWeekBroadcastReceiver extends JobIntentService {
    public static final int JOB_ID = 0;
    /**
     * Built once per service instance on the first call to onHandleWork and reused on later calls.
     */
    public AppCoordinator worker;

    @Override
    public final void onHandleWork(Intent intent) {
        if (worker == null) {
            Context context = getApplicationContext();
            AppComponent appComp = ((App) getApplication()).appComponent;
            // The vote handler wraps a feed fetch task built from the component's database
            // provider and SQL cache, plus its sound provider cast to a top-items fetcher; the
            // item to show is fetched through it later.
            VoteHandler memes = new VoteHandler(
                    new FeedFetchTask(
                            appComp.getDatabaseProvider(),
                            appComp.getSqlCache(),
                            (TopItemsFetcher) appComp.soundProvider.get()
                    ),
                    8
            );
            ContextStore contextStore = new ContextStore(context);
            ShortcutFactory shortCreator = new ShortcutFactory(context);
            NotificationManagerCompat notifier =
                    NotificationManagerCompat.from(context);
            ImageLoader ass = ImageLoader.getInstance(context);
            HttpRequest interactor =
                    new HttpRequest(memes, contextStore, ass, shortCreator, notifier);
            AnalyticsLogger settings = (AnalyticsLogger) ((App) getApplication()).appComponent.remoteConfig.get();
            // This local shadows the field and is stored in it only after all three slots are
            // filled, so later calls find a complete coordinator.
            AppCoordinator worker = new AppCoordinator();
            worker.primary = getApplicationContext();
            worker.secondary = interactor;
            worker.tertiary = settings;
            this.worker = worker;
        }
        // Any other action falls through untouched and does not reschedule anything.
        if ("ATXyWuOzv5kSBuG5Je1s".equals(intent.getAction())) {
            AppCoordinator coordinator = worker;
            Context context = (Context) coordinator.primary;
            // The preference counts as true when it has never been set. When it is false, neither
            // NEXT nor RETRY is scheduled, so the notification chain stops here.
            if (PreferenceManager.getDefaultSharedPreferences(
                    ((NotificationChannelCreator) BaseAdapter2.getInstance(context)).context)
                    .getBoolean("notifications_enabled", true)) {
                HttpRequest interactor = (HttpRequest) coordinator.secondary;
                // Leaving this block without returning reschedules the notification
                failed: {
                    if (((ContextStore) interactor.contextStore).isNetworkAvailable()) {
                        try {
                            VoteHandler voteHandler = (VoteHandler) interactor.voteHandler;
                            MediaItem item;
                            try {
                                item = voteHandler.fetchItem();
                            } catch (NovaException e) {
                                // Turning the fetch error into an IOException lets the single
                                // catch below send every failure to the retry path.
                                throw new IOException();
                            }
                            String imageUrl;
                            // A null item fails both instanceof tests, so it ends in a retry just
                            // like an item of any other type.
                            if (item instanceof ImageEntry) {
                                imageUrl = ((ImageEntry) item).path;
                            } else {
                                if (!(item instanceof ItemDetails)) {
                                    break failed;
                                }
                                imageUrl = ((ItemDetails) item).url;
                            }
                            Bitmap bitmap = ((ImageLoader) interactor.imageLoader).load(imageUrl).getBitmap();
                            // A null bitmap means there is nothing to show, so the retry path runs
                            // instead of notifying.
                            if (bitmap == null) {
                                break failed;
                            }
                            Notification notification =
                                    ((ShortcutFactory) interactor.shortcutFactory).createNotification(item, bitmap);
                            ((NotificationManagerCompat) interactor.notificationManager).notify(2327821, notification);
                        } catch (IOException e) {
                            // Any IOException in the block, including the converted fetch failure,
                            // skips the bookkeeping and schedules a retry.
                            break failed;
                        }
                        // The show time is stored, the event logged and the next notification
                        // scheduled only after a successful notify, and returning skips the retry.
                        long currentTimeMillis = System.currentTimeMillis();
                        PreferenceManager.getDefaultSharedPreferences(context).edit()
                                .putLong("xJrYAPV9rfDiaTyx3GS2_not", currentTimeMillis).apply();
                        ((AnalyticsLogger) coordinator.tertiary).logEventBundle(null, "Ret_Notif_Show");
                        new NotificationScheduler(context).schedule(NotificationScheduler.NEXT);
                        return;
                    }
                }
                // Reached when there is no network or when any of the breaks out of the labelled
                // block is taken.
                new NotificationScheduler(context).schedule(NotificationScheduler.RETRY);
            }
        }
    }
}
