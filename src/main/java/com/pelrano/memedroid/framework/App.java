/*
 * Sets up the app process: it builds the dependency component, hands it out through getDependency,
 * and then uses parts of it to start background work. onCreate keeps a fixed order. It stores the
 * static instance, builds the component, then registers the activity tracker and reads the session
 * store. It links the favorite-sync holder to its scheduler, registers that holder's clear-cache
 * task with the session manager, creates notification channels and schedules the next
 * notification. It then starts Mobile Ads with a listener. Only the last two setup calls are
 * guarded; their exception is printed and also reported two seconds later on the thread's handler.
 */
package com.pelrano.memedroid.framework;

import android.os.Handler;

import androidx.multidex.MultiDexApplication;

import com.google.android.gms.ads.MobileAds;

import ads.init.AdInitListener;
import app.ads3.AdManager;
import app.comments.CommentJsonParser;
import app.di2.AppComponent;
import app.di2.AppModule;
import app.di2.DependencyHolder;
import app.dispatch.ErrorRunnable;
import app.base.ActivityTracker;
import app.favorites.sync.FavoriteSyncHolder;
import app.sync.ClearCacheTask;
import app.notify.NotificationChannelCreator;
import app.util2.SessionManager;
import app.util3.AnalyticsSession;
import app.util3.MemeUtils;
import app.util3.SessionStore;
import services.StartupHelper;
import app.util3.NotificationSetup;
import notifications.NotificationScheduler;
import sync.SyncScheduler;
import ui.AppLifecycleObserver;
import ui.ViewRegistry;
import app.ads2.ResponseUtils;

public class App extends MultiDexApplication implements DependencyHolder {
    public SessionStore appSettings;
    public AppComponent appComponent;
    /**
     * Assigned first thing in onCreate, so it is null until the application has been created.
     */
    public static App instance;
    public final ActivityTracker activityCallbacks = new ActivityTracker(this);

    @Override
    public final AppComponent getDependency() {
        // Returns null if asked before onCreate has built the component; other code reaches the
        // component by casting the application context to this interface.
        return appComponent;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        instance = this;
        ViewRegistry.host = new AppLifecycleObserver(this, 8);

        // Built before anything else reads from it, because the session store, the notification
        // setup and the activity tracker's later callbacks all depend on it.
        appComponent = new AppComponent(
                new AppModule(this),
                new ResponseUtils(0),
                new CommentJsonParser(),
                new CommentJsonParser(),
                new ResponseUtils(0),
                new ResponseUtils(0),
                new CommentJsonParser()
        );

        registerActivityLifecycleCallbacks(activityCallbacks);
        appSettings = (SessionStore) appComponent.authStore.get();
        NotificationSetup syncQueue = (NotificationSetup) appComponent.syncQueue.get();
        SyncScheduler syncManager = syncQueue.scheduler;
        FavoriteSyncHolder monitor = syncManager.cacheEntryFactory;
        // Gives the holder a back-reference to its own scheduler before its clear-cache task is
        // registered as a listener.
        monitor.scheduler = syncManager;
        ClearCacheTask listener = monitor.clearCacheTask;
        ((SessionManager) monitor.account).addListener(listener);
        ((NotificationChannelCreator) syncQueue.channels).createChannels();
        new NotificationScheduler(this).schedule(NotificationScheduler.NEXT);
        AdManager ads = syncQueue.adManager;
        // Set before initialization starts, so the listener sees the manager already counted as in
        // use.
        ads.refCount = 1;
        AdInitListener adsInitializer = new AdInitListener(ads);
        MobileAds.initialize(ads.context, adsInitializer);
        MemeUtils.getInstance(this);
        try {
            StartupHelper.getInstance(this);
            AnalyticsSession.migratePreferences(this);
        } catch (Exception e) {
            e.printStackTrace();
            // Reports the error 2000 ms later, not during startup, so onCreate still finishes.
            new Handler().postDelayed(new ErrorRunnable(e,8), 2000);
        }
    }
}
