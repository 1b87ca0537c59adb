/*
 * Each get call builds a new object chosen by the type fixed at construction: 0 a RecordSyncTask,
 * 1 a RecordRemovalTask, any other value an ErrorReporter. For 0 and 1 the first four providers
 * are called fresh each time for a main-thread executor, a posting executor, the sync store and
 * the listener registry. The fifth provider is never called, only passed on as an object: as the
 * TaskProvider that later yields refresh tasks, or as the notifier factory of the error reporter.
 */
package sync;

import android.content.Context;

import achievements.ActivityAnalytics;
import app.analytics.AnalyticsTracker;
import app.concurrent.MainThreadExecutor;
import app.inject.Provider2;
import app.dispatch.ProviderFactory2;
import app.favorites.sync.FavoriteSyncStore;
import app.listeners.ListenerRegistry;
import app.config.ConfigProvider;
import reporting.ErrorReporter;
import app.comments.SwitchingProvider;
import app.threading.PostingExecutor;
import app.upload.UploadItemSubmitter;
import app.ads2.ResponseUtils;

/**
 * Provides instances of {@link RecordSyncTask}, {@link RecordRemovalTask} or
 * {@link ErrorReporter}, selected by type.
 */
public final class ProviderFactory implements Provider2 {

    /**
     * Any value other than 0 or 1, including negatives, selects the error reporter branch.
     */
    public final int type;
    /**
     * Yields a main-thread executor for types 0 and 1, but must be a ConfigProvider yielding an
     * UploadItemSubmitter for other types.
     */
    public final Provider2 configProvider;
    public final Provider2 executorProvider;
    public final Provider2 storeProvider;
    public final Provider2 notifierProvider;
    /**
     * Its runtime type must be TaskProvider for types 0 and 1 and ProviderFactory2 otherwise, or
     * the cast in get throws ClassCastException.
     */
    public final Provider2 factoryProvider;

    public ProviderFactory(Provider2 mainThreadExecutorProvider,
                           Provider2 postExecutorProvider,
                           Provider2 storeProvider,
                           Provider2 notifierProvider,
                           Provider2 updaterProvider, int type) {

        this.type = type;
        this.configProvider = mainThreadExecutorProvider;
        this.executorProvider = postExecutorProvider;
        this.storeProvider = storeProvider;
        this.notifierProvider = notifierProvider;
        this.factoryProvider = updaterProvider;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor)this.configProvider.get();
                PostingExecutor postExecutor = (PostingExecutor)this.executorProvider.get();
                FavoriteSyncStore store = (FavoriteSyncStore)this.storeProvider.get();
                ListenerRegistry notifier = (ListenerRegistry)this.notifierProvider.get();
                // Tasks leave with pendingIds unset; the caller must assign them before the task
                // runs.
                return new RecordSyncTask(mainThreadExecutor, postExecutor, store, notifier, (TaskProvider)this.factoryProvider);
            }

            case 1: {
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor)this.configProvider.get();
                PostingExecutor postExecutor = (PostingExecutor)this.executorProvider.get();
                FavoriteSyncStore store = (FavoriteSyncStore)this.storeProvider.get();
                ListenerRegistry notifier = (ListenerRegistry)this.notifierProvider.get();
                return new RecordRemovalTask(mainThreadExecutor, postExecutor, store, notifier, (TaskProvider)this.factoryProvider);
            }

            default: {
                // The extra casts mean this branch needs ConfigProvider and SwitchingProvider
                // instances, not just any Provider2.
                UploadItemSubmitter uploader = (UploadItemSubmitter)((ConfigProvider)this.configProvider).get();
                AnalyticsTracker networkDispatcher = (AnalyticsTracker)((SwitchingProvider)this.executorProvider).get();
                ActivityAnalytics preferences = (ActivityAnalytics)((SwitchingProvider)this.storeProvider).get();
                Context activity = (Context)((SwitchingProvider)this.notifierProvider).get();
                // Two separate ResponseUtils instances are created per call; nothing is shared
                // between them.
                ResponseUtils partThreadChecker = new ResponseUtils(0);
                ResponseUtils responseUtils = new ResponseUtils(0);
                ProviderFactory2 errorNotifierFactory = (ProviderFactory2)this.factoryProvider;
                return new ErrorReporter(uploader, networkDispatcher, preferences, activity, errorNotifierFactory, partThreadChecker, responseUtils);
            }
        }
    }

}
