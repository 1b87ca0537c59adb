/*
 * Each get call builds a new object chosen by the type fixed at construction, from values the
 * three providers return: 0 a RecordRefreshTask, 1 an ItemRepository, 2 an AdConfigRefreshTask, 3
 * an ItemRefreshTask, and any other value an ItemFetcher. What each provider must yield depends on
 * the type, and a mismatch throws ClassCastException in get. RecordSyncTask and RecordRemovalTask
 * call get on their TaskProvider after each run and cast the result to RecordRefreshTask, so
 * theirs must be of type 0.
 */
package sync;

import ads.config.AdConfigRefreshTask;
import app.ads4.AdState;
import app.concurrent.MainThreadExecutor;
import app.inject.Provider2;
import app.favorites.sync.FavoriteSyncStore;
import app.feed3.ItemCache;
import app.feed3.ItemRepository;
import app.feed3.RemoteItemSource;
import app.feed6.ItemFetcher;
import app.language.LanguageState;
import refresh.ItemRefreshTask;
import app.callback3.AppSettings;
import items.storage.ItemsDatabaseFactory;
import app.threading.PostingExecutor;
import app.ads2.ResponseUtils;

/**
 * Provides instances of {@link RecordRefreshTask} and other tasks, selected by type.
 */
public final class TaskProvider implements Provider2 {
    
    public final int type;
    /**
     * Yields a main-thread executor for types 0, 2 and 3, an ItemCache for 1, and a
     * RemoteItemSource otherwise.
     */
    public final Provider2 optionsProvider;
    /**
     * Yields a posting executor for types 0, 2 and 3, a RemoteItemSource for 1, and a
     * LanguageState otherwise.
     */
    public final Provider2 executorProvider;
    /**
     * Yields the sync store, ItemsDatabaseFactory, AdState, ItemRepository or AppSettings,
     * depending on the type.
     */
    public final Provider2 storeProvider;
    
    public TaskProvider(Provider2 mainThreadExecutorProvider, Provider2 postExecutorProvider, Provider2 storeProvider, int type) {
        this.type = type;
        this.optionsProvider = mainThreadExecutorProvider;
        this.executorProvider = postExecutorProvider;
        this.storeProvider = storeProvider;
    }

    @Override
    public final Object get() {
        switch (type) {
            case 0: {
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor)this.optionsProvider.get();
                PostingExecutor postExecutor = (PostingExecutor)this.executorProvider.get();
                FavoriteSyncStore favoriteSyncStore = (FavoriteSyncStore)this.storeProvider.get();
                return new RecordRefreshTask(mainThreadExecutor, postExecutor, favoriteSyncStore);
            }

            case 1: {
                ItemCache cache = (ItemCache)this.optionsProvider.get();
                RemoteItemSource client = (RemoteItemSource)this.executorProvider.get();
                // A fresh ResponseUtils per call; no instance is shared between built objects.
                ResponseUtils notifier = new ResponseUtils(0);
                ItemsDatabaseFactory store = (ItemsDatabaseFactory)this.storeProvider.get();
                return new ItemRepository(cache, client, notifier, store);
            }

            case 2: {
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor)this.optionsProvider.get();
                PostingExecutor postExecutor = (PostingExecutor)this.executorProvider.get();
                AdState store = (AdState)this.storeProvider.get();
                return new AdConfigRefreshTask(mainThreadExecutor, postExecutor, store);
            }

            case 3: {
                MainThreadExecutor mainThreadExecutor = (MainThreadExecutor)this.optionsProvider.get();
                PostingExecutor postExecutor = (PostingExecutor)this.executorProvider.get();
                ItemRepository store = (ItemRepository)this.storeProvider.get();
                return new ItemRefreshTask(mainThreadExecutor, postExecutor, store);
            }

            default: {
                ResponseUtils notifier = new ResponseUtils(0);
                // Here the first provider supplies the remote source, while in type 1 the second
                // one does.
                RemoteItemSource itembyreqid = (RemoteItemSource)this.optionsProvider.get();
                LanguageState languageState = (LanguageState)this.executorProvider.get();
                AppSettings storeResult = (AppSettings)this.storeProvider.get();
                return new ItemFetcher(notifier, itembyreqid, languageState, storeResult);
            }
        }
    }
}
