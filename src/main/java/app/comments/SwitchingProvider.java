/*
 * Supplies one dependency from an AppComponent, chosen by an index fixed at construction, so a
 * single class can act as many different providers. Each get call asks the component again, either
 * through a getter or through one of its stored providers, and every branch except indices 5 and
 * 25 passes the result through NullChecks before returning it. Several indices return the same
 * dependency, e.g. 0, 7, 16 and 28 all give getSqlCache, and any index with no case of its own
 * returns the application context.
 */
package app.comments;

import app.di2.AppComponent;

import app.network.RequestHandler;

import android.content.Context;

import achievements.ActivityAnalytics;

import app.tagfeed.TagItemsRepository;

import app.feed3.ItemRepository;
import app.feed3.Session;

import app.analytics.AdAnalytics;
import app.threading.PostingExecutor;
import app.concurrent.MainThreadExecutor;
import sync.SyncScheduler;
import app.feed4.AutoplayPolicy;
import app.language.LanguageState;
import app.router.MessageRouterClient;
import app.image.ImageLoader;
import app.storage.DataStore;
import app.checks.NullChecks;

import app.inject.Provider2;

public final class SwitchingProvider implements Provider2 {
    /**
     * Source of every value that get returns; nothing is created here.
     */
    public final AppComponent component;
    /**
     * Picks the branch in get. It never changes, so a given provider always yields the same kind
     * of object; 0 to 28 have their own cases and any other value reaches the default.
     */
    public final int index;

    public SwitchingProvider(AppComponent component, int index) {
        this.index = index;
        this.component = component;
    }

    @Override
    public final Object get() {
        // The switch runs on every call and nothing is cached here, so repeated calls return
        // whatever the component hands back each time.
        switch (index) {
            case 0: {
                PostingExecutor sqlCache = component.getSqlCache();
                // The null check with this message is applied to the getter's result before it
                // reaches the code that asked for it.
                NullChecks.checkNotNull(sqlCache, "Cannot return null from a non-@Nullable component method");
                return sqlCache;
            }
            case 1: {
                RequestHandler storageClient = component.getStorageClient();
                NullChecks.checkNotNull(storageClient, "Cannot return null from a non-@Nullable component method");
                return storageClient;
            }
            case 2: {
                LanguageState gpsProvider = component.getGpsProvider();
                NullChecks.checkNotNull(gpsProvider, "Cannot return null from a non-@Nullable component method");
                return gpsProvider;
            }
            case 3: {
                // notificationProvider is a provider held by the component; its result is cast, so
                // an object of the wrong type fails with ClassCastException before the null check
                // runs.
                TagItemsRepository notifications = (TagItemsRepository) component.notificationProvider.get();
                NullChecks.checkNotNull(notifications, "Cannot return null from a non-@Nullable component method");
                return notifications;
            }
            case 4: {
                Session downloads = (Session) component.downloadManager.get();
                NullChecks.checkNotNull(downloads, "Cannot return null from a non-@Nullable component method");
                return downloads;
            }
            case 5:
                // Shared preferences go back unchecked; this and index 25 are the only branches
                // without a null check.
                return component.getSharedPreferences();
            case 6: {
                MainThreadExecutor databaseProvider = component.getDatabaseProvider();
                NullChecks.checkNotNull(databaseProvider, "Cannot return null from a non-@Nullable component method");
                return databaseProvider;
            }
            case 7: {
                // Same dependency as index 0.
                PostingExecutor sqlCache = component.getSqlCache();
                NullChecks.checkNotNull(sqlCache, "Cannot return null from a non-@Nullable component method");
                return sqlCache;
            }
            case 8: {
                Context appContext = component.getAppContext();
                NullChecks.checkNotNull(appContext, "Cannot return null from a non-@Nullable component method");
                return appContext;
            }
            case 9: {
                // Same dependency as index 1.
                RequestHandler storageClient = component.getStorageClient();
                NullChecks.checkNotNull(storageClient, "Cannot return null from a non-@Nullable component method");
                return storageClient;
            }
            case 10: {
                AdAnalytics settingsRepository = component.getSettingsRepository();
                NullChecks.checkNotNull(settingsRepository, "Cannot return null from a non-@Nullable component method");
                return settingsRepository;
            }
            case 11: {
                // Same dependency as index 2.
                LanguageState gpsProvider = component.getGpsProvider();
                NullChecks.checkNotNull(gpsProvider, "Cannot return null from a non-@Nullable component method");
                return gpsProvider;
            }
            case 12: {
                // Same dependency as index 3.
                TagItemsRepository notifications = (TagItemsRepository) component.notificationProvider.get();
                NullChecks.checkNotNull(notifications, "Cannot return null from a non-@Nullable component method");
                return notifications;
            }
            case 13: {
                // Same dependency as index 4.
                Session downloads = (Session) component.downloadManager.get();
                NullChecks.checkNotNull(downloads, "Cannot return null from a non-@Nullable component method");
                return downloads;
            }
            case 14: {
                // The one index that reads the component's activityAnalytics provider, cast before
                // its null check.
                ActivityAnalytics inbox = (ActivityAnalytics) component.activityAnalytics.get();
                NullChecks.checkNotNull(inbox, "Cannot return null from a non-@Nullable component method");
                return inbox;
            }
            case 15: {
                // Same dependency as index 6.
                MainThreadExecutor databaseProvider = component.getDatabaseProvider();
                NullChecks.checkNotNull(databaseProvider, "Cannot return null from a non-@Nullable component method");
                return databaseProvider;
            }
            case 16: {
                PostingExecutor sqlCache = component.getSqlCache();
                NullChecks.checkNotNull(sqlCache, "Cannot return null from a non-@Nullable component method");
                return sqlCache;
            }
            case 17: {
                // Same dependency as index 8.
                Context appContext = component.getAppContext();
                NullChecks.checkNotNull(appContext, "Cannot return null from a non-@Nullable component method");
                return appContext;
            }
            case 18: {
                ImageLoader httpClientProvider = component.getHttpClientProvider();
                NullChecks.checkNotNull(httpClientProvider, "Cannot return null from a non-@Nullable component method");
                return httpClientProvider;
            }
            case 19: {
                RequestHandler storageClient = component.getStorageClient();
                NullChecks.checkNotNull(storageClient, "Cannot return null from a non-@Nullable component method");
                return storageClient;
            }
            case 20: {
                DataStore dataStore = component.getDataStore();
                NullChecks.checkNotNull(dataStore, "Cannot return null from a non-@Nullable component method");
                return dataStore;
            }
            case 21: {
                LanguageState gpsProvider = component.getGpsProvider();
                NullChecks.checkNotNull(gpsProvider, "Cannot return null from a non-@Nullable component method");
                return gpsProvider;
            }
            case 22: {
                // draftStore, playbackController and messageRouter are component providers whose
                // results are cast like the ones above; 23 casts to Session as index 4 does, but
                // from a different provider.
                AutoplayPolicy draftStore = (AutoplayPolicy) component.draftStore.get();
                NullChecks.checkNotNull(draftStore, "Cannot return null from a non-@Nullable component method");
                return draftStore;
            }
            case 23: {
                Session playbackController = (Session) component.playbackController.get();
                NullChecks.checkNotNull(playbackController, "Cannot return null from a non-@Nullable component method");
                return playbackController;
            }
            case 24: {
                MessageRouterClient messageRouter = (MessageRouterClient) component.messageRouter.get();
                NullChecks.checkNotNull(messageRouter, "Cannot return null from a non-@Nullable component method");
                return messageRouter;
            }
            case 25:
                // Same as index 5, also without a null check.
                return component.getSharedPreferences();
            case 26: {
                MainThreadExecutor databaseProvider = component.getDatabaseProvider();
                NullChecks.checkNotNull(databaseProvider, "Cannot return null from a non-@Nullable component method");
                return databaseProvider;
            }
            case 27: {
                SyncScheduler analyticsEngine = component.getAnalyticsEngine();
                NullChecks.checkNotNull(analyticsEngine, "Cannot return null from a non-@Nullable component method");
                return analyticsEngine;
            }
            case 28: {
                PostingExecutor sqlCache = component.getSqlCache();
                NullChecks.checkNotNull(sqlCache, "Cannot return null from a non-@Nullable component method");
                return sqlCache;
            }
            // Any index without a case of its own, including negative values, returns the
            // application context, like indices 8 and 17.
            default: {
                Context appContext = component.getAppContext();
                NullChecks.checkNotNull(appContext, "Cannot return null from a non-@Nullable component method");
                return appContext;
            }
        }
    }
}
