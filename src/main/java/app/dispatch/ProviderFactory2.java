/*
 * Acts as a single Provider2 that, on each get(), constructs a new object of the type chosen by
 * kind from parts pulled out of first, second and third. Most kinds call get() on all three
 * fields. Kind 10 instead uses second directly as a ResponseUtils value, and kinds 8 and 9 create
 * a new ResponseUtils(0) themselves. Many branches cast the fields to concrete provider classes
 * before calling get(), so whoever builds the factory must supply those classes for its kind, or
 * get() throws ClassCastException. Nothing is cached, so each call to get() returns a fresh
 * instance.
 */
package app.dispatch;

import android.content.SharedPreferences;
import android.os.Handler;

import app.ads2.ResponseUtils;
import app.ads3.AdManager;
import app.analytics.AnalyticsLogger;
import app.analytics.UserRegisterTracker;
import app.chat2.ChatApi;
import app.chat2.ChatEndpoints;
import app.chat2.ChatRepository;
import app.chat2.ChatRepository2;
import app.comments.ModuleFactory;
import app.comments.ProviderSwitch;
import app.comments.SwitchingProvider;
import app.di4.ComponentProvider;
import app.concurrent.MainThreadExecutor;
import app.config.ConfigCallback;
import app.config.ConfigClient;
import app.config.ConfigProvider;
import app.config.ConfigSource;
import app.configsource.ConfigSourceProvider;
import app.conversion.ConversionTracker;
import app.di2.AppModule;
import app.di2.CoreServiceFactory;
import app.di2.ServiceFactory;
import app.di2.UrlServiceFactory;
import app.emoticon.EmoticonFetcher;
import app.emoticon.EmoticonListParser;
import app.emoticon.ServerConfig;
import app.feed3.ItemParser;
import app.feed3.ItemRepository;
import app.feed3.RemoteItemSource;
import app.feed3.Session;
import loading.FeedbackState;
import app.inject.Provider2;
import app.items.ItemInteractor;
import app.language.LanguageState;
import app.network.RequestHandler;
import app.notify.ChannelRegistry;
import app.search2.SearchParser;
import app.search2.RecentUserStore;
import app.search2.TagRepository;
import app.search2.TagServices;
import app.search2.UserCache;
import app.search2.UserRepository;
import app.search2.UserServices;
import app.tagfeed.TagItemCache;
import app.tagfeed.TagItemsRepository;
import app.tasks.ExistsTask;
import app.tasks.FetchByKeyTask;
import app.threading.PostingExecutor;
import app.upload.CompressorProvider;
import app.upload.MediaTypeResolver;
import app.upload.ProcessingConfig;
import app.upload.VideoCompressor;
import app.upload.VideoPreparer;
import app.uploads.data.UploadedItemsLoader;
import app.util2.AccountController;
import app.util3.NotificationSetup;
import ranking.RankingDependencies;
import ranking.RankingParser;
import sync.ServiceProvider;
import sync.SyncScheduler;

/* Builds one of several dependencies, selected by kind, from up to three providers. */
public final class ProviderFactory2 implements Provider2 {

    /**
     * Held as Object because kind 10 keeps a ResponseUtils here rather than a provider; every
     * other kind casts it to a provider type.
     */
    public final Object second;

    /**
     * Which constructor argument each field feeds varies by kind; for example, kind 3 uses first
     * as the RequestHandler and second as the ConfigSource.
     */
    public final Provider2 third;

    public final Provider2 first;

    /**
     * Values 0 to 16 select a listed branch; any other value builds a UserRepository.
     */
    public final int kind;

    /**
     * General constructor for kinds whose three parts are all providers; the specialized
     * constructors below fix kinds 3, 10 and 4.
     */
    public ProviderFactory2(Provider2 first, Provider2 second, Provider2 third, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Each case calls get() on its providers at call time, so a provider's failure surfaces here
     * rather than when the factory is built.
     */
    @Override
    public final Object get() {
        switch (this.kind) {
            case 0:
                // Third must be an app.di.SwitchingProvider, a different class from the imported
                // app.comments.SwitchingProvider that kinds 2, 13 and 16 use.
                return new DbTask((MainThreadExecutor) this.first.get(), (PostingExecutor) ((Provider2) this.second).get(), (ChatRepository2) ((app.di.SwitchingProvider) this.third).get());
            case 1:
                return new FetchByKeyTask((MainThreadExecutor) this.first.get(), (PostingExecutor) ((Provider2) this.second).get(), (TagRepository) ((ProviderSwitch) this.third).get());
            case 2:
                return new ExistsTask((MainThreadExecutor) ((SwitchingProvider) this.first).get(), (PostingExecutor) ((SwitchingProvider) this.second).get(), (TagRepository) ((ProviderSwitch) this.third).get());
            case 3:
                // Second supplies the ConfigSource and first the RequestHandler, which is where
                // the dedicated kind-3 constructor stores them.
                return new ConfigClient((ConfigSource) ((ConfigSourceProvider) this.second).get(), (RequestHandler) this.first.get(), (ConfigCallback) ((ConfigProvider) this.third).get());
            case 4:
                // Factories nest here: third is another ProviderFactory2 expected to yield a
                // ConversionTracker, as a kind-11 instance does.
                return new UserRegisterTracker((AnalyticsLogger) ((ServiceProvider) this.second).get(), (ConversionTracker) ((ProviderFactory2) this.third).get(), (AccountController) this.first.get());
            case 5:
                return new FeedbackState((MainThreadExecutor) ((ComponentProvider) this.first).get(), (PostingExecutor) ((ComponentProvider) this.second).get(), (UploadedItemsLoader) ((ComponentProvider) this.third).get());
            case 6:
                return new VideoPreparer((MediaTypeResolver) ((ServiceFactory) this.first).get(), (VideoCompressor) ((CompressorProvider) this.second).get(), (ProcessingConfig) ((CompressorProvider) this.third).get());
            case 7:
                return new EmoticonFetcher((RequestHandler) this.first.get(), (ServerConfig) ((UrlServiceFactory) this.second).get(), (EmoticonListParser) ((ServiceProvider) this.third).get());
            case 8:
                // Kinds 8 and 9 build a new ResponseUtils(0) on every call instead of taking one
                // from a provider; kind 8's RemoteItemSource comes from first, which a kind-9
                // factory can supply.
                return new TagItemsRepository(new ResponseUtils(0), (RemoteItemSource) this.first.get(), (LanguageState) ((Provider2) this.second).get(), (TagItemCache) ((ServiceProvider) this.third).get());
            case 9:
                return new RemoteItemSource((Session) this.first.get(), (RequestHandler) ((Provider2) this.second).get(), (ItemParser) ((ServiceFactory) this.third).get(), new ResponseUtils(0));
            case 10:
                // Only first and third act as providers here; second holds the ResponseUtils value
                // itself, and getClass throws NullPointerException if it was null.
                RequestHandler requestHandler = (RequestHandler) ((ComponentProvider) this.third).get();
                RankingParser rankingParser = (RankingParser) this.first.get();
                ResponseUtils responseUtils = (ResponseUtils) this.second;
                responseUtils.getClass();
                return new RankingDependencies(requestHandler, rankingParser);
            case 11:
                // First is the app.di.SwitchingProvider yielding SharedPreferences, and second the
                // CoreServiceFactory yielding the Handler.
                return new ConversionTracker((SharedPreferences) ((app.di.SwitchingProvider) this.first).get(), (Handler) ((CoreServiceFactory) this.second).get(), (AnalyticsLogger) ((ServiceProvider) this.third).get());
            case 12:
                return new ChatApi((RequestHandler) this.first.get(), (ChatEndpoints) ((Provider2) this.second).get(), (ChatRepository) ((ServiceFactory) this.third).get());
            case 13:
                return new ItemInteractor((MainThreadExecutor) ((SwitchingProvider) this.first).get(), (PostingExecutor) ((SwitchingProvider) this.second).get(), (ItemRepository) ((SwitchingProvider) this.third).get());
            case 14:
                return new NotificationSetup((SyncScheduler) this.first.get(), (ChannelRegistry) ((Provider2) this.second).get(), (AdManager) ((app.di.SwitchingProvider) this.third).get());
            case 15:
                return new TagServices((Session) this.first.get(), (RequestHandler) ((Provider2) this.second).get(), (SearchParser) ((ConfigProvider) this.third).get());
            case 16:
                return new UserServices((Session) ((SwitchingProvider) this.first).get(), (RequestHandler) ((SwitchingProvider) this.second).get(), (SearchParser) ((ConfigProvider) this.third).get());
            // Reached for kind 17 and for any other value not listed above.
            default:
                return new UserRepository((UserServices) ((ProviderSwitch) this.first).get(), (RecentUserStore) ((ProviderSwitch) this.second).get(), (UserCache) ((ModuleFactory) this.third).get());
        }
    }

    /**
     * Fixes kind 3, storing the ConfigSourceProvider in second, the handler provider in first and
     * the callback provider in third, which are the fields case 3 reads.
     */
    public ProviderFactory2(ConfigSourceProvider configSource, Provider2 handler, ConfigProvider callback) {
        this.kind = 3;
        this.second = configSource;
        this.first = handler;
        this.third = callback;
    }

    /**
     * Fixes kind 10, keeping the ResponseUtils instance in second; case 10 reads third as the
     * RequestHandler and first as the RankingParser.
     */
    public ProviderFactory2(ResponseUtils responseUtils, ComponentProvider session, Provider2 api) {
        this.kind = 10;
        this.second = responseUtils;
        this.third = session;
        this.first = api;
    }

    /**
     * Fixes kind 4: case 4 reads sessionRefresh as the AnalyticsLogger source, sessionRepo as the
     * ConversionTracker factory and api as the AccountController source.
     */
    public ProviderFactory2(AppModule appModule, ServiceProvider sessionRefresh, ProviderFactory2 sessionRepo, Provider2 api) {
        this.kind = 4;
        this.second = sessionRefresh;
        this.third = sessionRepo;
        this.first = api;
    }
}
