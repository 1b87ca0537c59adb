/*
 * Builds one of several chat, feed, sync, ad and tag objects on demand, choosing which by the kind
 * field and taking each constructor argument from up to four stored providers. The typed
 * constructors fix kind to 9, 2, 3 or 5, so the casts in get() match the providers they were
 * given. The general constructor takes kind directly and is the only way to reach kinds 0, 1, 4,
 * 6, 7 and 8. Each get() call constructs a fresh object and resolves its providers again, in
 * argument order, so any sharing must come from the providers themselves.
 */
package app.dispatch;

import android.content.Context;

import app.ads2.ResponseUtils;
import app.ads4.AdConfigFetcher;
import app.ads4.AdConfigStore;
import app.ads4.AdState;
import app.dispatch.ProviderFactory2;
import app.callback3.AppSettings;
import app.chat.CallbackRegistry;
import app.chat.ChatPushHandler;
import app.chat.ChatSubscription;
import app.chat.db.ChatDao;
import app.chat2.ChatApi;
import app.chat2.ChatRepository2;
import app.chat2.MessageWriter;
import app.comments.CachingProvider;
import app.comments.CommentJsonParser;
import app.comments.ModuleFactory;
import app.comments.ProviderSwitch;
import app.concurrent.MainThreadExecutor;
import app.di.AppConfig;
import app.di.SwitchingProvider;
import app.connectivity.ContextStore;
import app.di3.CachedProvider;
import app.di2.ContextServiceFactory;
import app.di4.DelegateProvider;
import app.emoticon.EmoticonUpdater;
import app.favorites.db.FavoriteLogWriter;
import app.favorites.db.LastSyncReader;
import app.favorites.sync.FavoriteSyncApi;
import app.favorites.sync.FavoriteSyncStore;
import app.feed2.ItemLoader;
import app.feed3.ItemRepository;
import app.feed3.SettingsStore;
import app.feed4.AutoplayPolicy;
import app.feed4.VideoFeedAdapter;
import app.settings3.NewsFeedAlarmHandler;
import app.inject.Provider2;
import app.itemsettings.ItemLoaderSettings;
import app.language.LanguageState;
import app.util3.SessionStore;
import app.image.ImageLoader;
import app.videocache.CacheFactory;
import app.notification.ServiceFactory;
import core.StringResolver;
import app.prefs.SharedPreferencesHolder;
import app.config.SingletonProvider;
import app.push.PushRegistrar;
import queue.ItemQueue;
import app.scheduling.TimedValue;
import app.search2.TagCache;
import app.search2.TagRepository;
import app.search2.TagServices;
import app.results.ResultCache;
import app.task2.PageLoadTask;
import app.task2.PageLoadTaskFactory;
import maintenance.MaintenanceScheduler;
import app.tagfeed.TagItemsRepository;
import app.tasks.ModuleProvider;
import app.threading.PostingExecutor;
import app.vote.AgreementCallback;

public final class ComponentFactory2 implements Provider2 {
    /**
     * The meaning of each provider slot depends on kind. For example, firstProvider supplies a
     * MainThreadExecutor in kind 0 but a LanguageState in the default branch.
     */
    public final Provider2 firstProvider;
    public final Provider2 secondProvider;
    public final Provider2 thirdProvider;
    public final Provider2 fourthProvider;
    /**
     * Selects the branch in get(); any value outside 0 to 8 falls through to the tag repository
     * branch.
     */
    public final int kind;

    public ComponentFactory2(
            Provider2 firstProvider,
            Provider2 secondProvider,
            Provider2 thirdProvider,
            Provider2 fourthProvider,
            int kind) {
        this.kind = kind;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * Sets kind 9, which has no case of its own and so reaches the default branch. That branch
     * casts thirdProvider and fourthProvider to the ProviderSwitch and ModuleFactory types taken
     * here.
     */
    public ComponentFactory2(
            ProviderSwitch thirdProvider,
            ModuleFactory fourthProvider,
            Provider2 firstProvider,
            Provider2 secondProvider) {
        this.kind = 9;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
    }

    /**
     * Kind 2: the ProviderSwitch in thirdProvider supplies the FavoriteSyncApi for the favorites
     * sync store.
     */
    public ComponentFactory2(
            ProviderSwitch thirdProvider,
            Provider2 firstProvider,
            Provider2 secondProvider,
            Provider2 fourthProvider) {
        this.kind = 2;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * Kind 3: the ModuleProvider in thirdProvider supplies the ChatSubscription for the
     * maintenance scheduler.
     */
    public ComponentFactory2(
            Provider2 firstProvider,
            ModuleProvider thirdProvider,
            Provider2 secondProvider,
            Provider2 fourthProvider) {
        this.kind = 3;
        this.firstProvider = firstProvider;
        this.thirdProvider = thirdProvider;
        this.secondProvider = secondProvider;
        this.fourthProvider = fourthProvider;
    }

    /**
     * Kind 5: the four typed slots line up with the four provider casts in the ad state branch, so
     * each of those casts matches the declared type.
     */
    public ComponentFactory2(
            app.cache.ProviderFactory secondProvider,
            SingletonProvider thirdProvider,
            Provider2 firstProvider,
            ContextServiceFactory fourthProvider) {
        this.kind = 5;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.firstProvider = firstProvider;
        this.fourthProvider = fourthProvider;
    }

    // Builds the dependency selected by kind.
    @Override
    public final Object get() {
        // A provider built for one kind but read under another fails with ClassCastException,
        // because each branch casts providers or their results to concrete types.
        switch (this.kind) {
            case 0:
                // Kind 0: third and fourth must be SwitchingProvider instances; the result is the
                // controller that tracks drawer observers against the pending message sender.
                return new DrawerVisibilityController(
                        (MainThreadExecutor) firstProvider.get(),
                        (PostingExecutor) secondProvider.get(),
                        (PendingMessageSender) ((SwitchingProvider) thirdProvider).get(),
                        (ChatRepository2) ((SwitchingProvider) fourthProvider).get());
            case 1:
                // Kind 1: firstProvider must be a PageLoadTaskFactory whose get() yields the
                // initial PageLoadTask, while secondProvider is handed over unresolved as a
                // factory. A new ResponseUtils(0) is created on each call.
                return new ItemQueue(
                        (PageLoadTask) ((PageLoadTaskFactory) firstProvider).get(),
                        (PageLoadTaskFactory) secondProvider,
                        new ResponseUtils(0),
                        (SessionStore) thirdProvider.get(),
                        (StringResolver) fourthProvider.get());
            case 2:
                // Kind 2: builds the favorites sync store with a fresh AgreementCallback(4, false)
                // on each call.
                return new FavoriteSyncStore(
                        (FavoriteSyncApi) ((ProviderSwitch) thirdProvider).get(),
                        (FavoriteLogWriter) firstProvider.get(),
                        (LastSyncReader) secondProvider.get(),
                        new AgreementCallback(4, false),
                        (ResultCache) fourthProvider.get());
            case 3:
                return new MaintenanceScheduler(
                        (Context) firstProvider.get(),
                        (ChatSubscription) ((ModuleProvider) thirdProvider).get(),
                        (EmoticonUpdater) secondProvider.get(),
                        (AppConfig) fourthProvider.get());
            // Kind 4: each provider is resolved into a local first, so they are queried in slot
            // order one to four. The second result is only cast to ChatPushHandler when it is
            // passed to the constructor, so a wrong type surfaces there.
            case 4:
                {
                    PushRegistrar pushRegistrar = (PushRegistrar) ((ServiceFactory) this.firstProvider).get();
                    Object pushMessageFilter = ((ModuleProvider) secondProvider).get();
                    NewsFeedAlarmHandler holder = (NewsFeedAlarmHandler) thirdProvider.get();
                    CallbackRegistry callbackRegistry = (CallbackRegistry) ((ModuleProvider) fourthProvider).get();
                    return new ChatSubscription(
                            pushRegistrar, (ChatPushHandler) pushMessageFilter, holder, callbackRegistry);
                }
            case 5:
                // Kind 5: each call also creates a new TimedValue for the ad state.
                return new AdState(
                        (AdConfigFetcher) ((app.cache.ProviderFactory) this.secondProvider).get(),
                        (AdConfigStore) ((SingletonProvider) this.thirdProvider).get(),
                        (SharedPreferencesHolder) this.firstProvider.get(),
                        (ContextStore) ((ContextServiceFactory) this.fourthProvider).get(),
                        new TimedValue());
            case 6:
                // Kinds 6 and 7 need every slot to be a CachingProvider, except the fourth slot in
                // kind 7, which must be a DelegateProvider.
                return new ItemLoader(
                        (MainThreadExecutor) ((CachingProvider) this.firstProvider).get(),
                        (PostingExecutor) ((CachingProvider) this.secondProvider).get(),
                        (ItemRepository) ((CachingProvider) this.thirdProvider).get(),
                        (ItemLoaderSettings) ((CachingProvider) this.fourthProvider).get());
            case 7:
                return new VideoFeedAdapter(
                        (ImageLoader) ((CachingProvider) this.firstProvider).get(),
                        (CacheFactory) ((CachingProvider) this.secondProvider).get(),
                        (AutoplayPolicy) ((CachingProvider) this.thirdProvider).get(),
                        (SettingsStore) ((DelegateProvider) this.fourthProvider).get());
            case 8:
                // Kind 8: the chat repository gets a new CommentJsonParser on each call. The first
                // slot must be a ProviderSwitch and the fourth a SwitchingProvider.
                return new ChatRepository2(
                        (ChatApi) ((ProviderSwitch) this.firstProvider).get(),
                        (MessageWriter) this.secondProvider.get(),
                        new CommentJsonParser(),
                        (AppSettings) this.thirdProvider.get(),
                        (ChatDao) ((SwitchingProvider) this.fourthProvider).get());
            default:
                {
                    // Default branch: thirdProvider must be a ProviderSwitch and fourthProvider a
                    // ModuleFactory, matching the kind-9 constructor. A new TagCache(2) is created
                    // on each call.
                    TagServices tagServices = (TagServices) ((ProviderSwitch) this.thirdProvider).get();
                    CommentJsonParser jsonParser = ((ModuleFactory) this.fourthProvider).module;
                    return new TagRepository(
                            tagServices,
                            new TagCache(2),
                            (LanguageState) this.firstProvider.get(),
                            (TagItemsRepository) this.secondProvider.get());
                }
        }
    }
}
