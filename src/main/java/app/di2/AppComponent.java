/*
 * Builds the application's object graph by hand, from one AppModule plus six parser and response
 * helpers. The constructor creates the providers in dependency order and keeps most of them in
 * public final fields. Many of them pass through ScopedProviders.wrap, and later providers take
 * earlier ones as arguments, so one get() can depend on a long chain. The callback registry starts
 * as an empty SwitchingProvider. Its delegate is set only after the providers that depend on it
 * exist, which closes one dependency cycle. The methods at the end either call get() on a field
 * and cast the result, with null checks on some, or build a fresh object from several providers.
 */
package app.di2;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import app.ads2.ResponseUtils;
import app.ads3.AdManager;
import app.analytics.AdAnalytics;
import app.cache.ItemSourceFactory;
import app.cache.ProviderFactory;
import app.chat2.ChatRepository2;
import app.comments.CommentJsonParser;
import app.comments.ProviderSwitch;
import app.concurrent.MainThreadExecutor;
import app.config.ConfigProvider;
import app.config.SingletonProvider;
import app.core.AppCoordinator;
import app.di.SwitchingProvider;
import app.dispatch.ComponentFactory2;
import app.dispatch.DrawerVisibilityController;
import app.dispatch.PendingMessageSender;
import app.dispatch.ProviderFactory2;
import app.display.DisplayInfo;
import app.emoticon.BitmapCache;
import app.emoticon.EmoticonDefaults;
import app.emoticon.EmoticonResources;
import app.emoticon.EmoticonSpanner;
import app.emoticon.EmoticonUpdater;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.image.ImageLoader;
import app.inject.Provider2;
import app.language.LanguageState;
import app.listeners.ListenerRegistry;
import app.network.RequestHandler;
import app.notification.ServiceFactory;
import app.notify.ChannelRegistry;
import app.providers.EmptyProvider;
import app.push.PushClientFactory;
import app.results.ResultCache;
import app.inject.ScopedProviders;
import app.storage.DataStore;
import core.StringResolver;
import sync.ServiceProvider;
import sync.SyncScheduler;
import sync.TaskProvider;
import app.tasks.ModuleProvider;
import app.threading.PostingExecutor;
import app.usage.MemeIconUsageStore;
import app.util2.AppHelper;
import app.util3.SessionStore;
import app.values.ValueFactory;

/**
 * Every provider can be reached in two ways: by calling get() on its public field, which for
 * Provider2 fields returns an untyped Object, or through the typed methods at the end, which add
 * the cast and, for a few, a null check.
 */
public final class AppComponent {
    /**
     * sessionStore, cacheStore and tokenSource keep the fifth, sixth and seventh constructor
     * arguments as given; the second, third and fourth arguments are used only while wiring and
     * are not kept.
     */
    public final ResponseUtils sessionStore;
    public final ResponseUtils cacheStore;
    public final CommentJsonParser tokenSource;
    /**
     * Root of the graph: many providers below take appContext directly, and storageClient is built
     * from it.
     */
    public final Provider2 appContext;
    public final Provider2 storageClient;
    /**
     * Qualified because the plain name ServiceFactory in this class means the imported
     * app.notification.ServiceFactory, a different class whose six-argument constructor builds
     * cacheStrategy, requestFactory and uploadQueue.
     */
    public final app.di2.ServiceFactory networkQueue;
    public final Provider2 requestBuilder;
    public final Provider2 httpConfig;
    public final Provider2 apiClient;
    /**
     * This is app.cache.ProviderFactory, from the import; app.dispatch.ProviderFactory and
     * sync.ProviderFactory share the simple name but are other classes, so they are written out in
     * full.
     */
    public final ProviderFactory userSession;
    public final SwitchingProvider timeSource;
    public final SingletonProvider logger;
    public final Provider2 accountManager;
    public final ContextServiceFactory contextFactory;
    public final Provider2 repository;
    /**
     * Declared as SwitchingProvider rather than Provider2 because the constructor must reach its
     * delegate field to close the cycle; getCallbackRegistry and createPrefsHelper both cast what
     * it returns to AdManager.
     */
    public final SwitchingProvider callbackRegistry;
    public final ValueFactory viewModelFactory;
    public final Provider2 databaseProvider;
    public final Provider2 sqlCache;
    public final TaskProvider syncScheduler;
    public final Provider2 networkMonitor;
    public final Provider2 connectivityChecker;
    public final ModuleProvider notificationHub;
    public final SingletonProvider eventBus;
    public final app.di2.ServiceFactory authTokenStore;
    public final Provider2 deviceInfo;
    public final Provider2 authStore;
    /** The app module the graph was built from. */
    public final AppModule appModule;
    /** Screen density helper of the application context (scoped). */
    public final Provider2 densityUtilsProvider;
    /** The user's comments repository (a new one per get). */
    public final Provider2 commentRepositoryProvider;
    public final Provider2 analyticsTracker;
    public final ConfigProvider clockFactory;
    public final ModuleProvider billingProvider;
    public final Provider2 imageLoader;
    public final Provider2 cryptoProvider;
    public final Provider2 languageProvider;
    public final ValueFactory cameraGateway;
    public final Provider2 featureFlags;
    public final ServiceProvider remoteConfig;
    public final CoreServiceFactory environment;
    public final ProviderFactory2 serializerProvider;
    public final Provider2 settingsRepository;
    public final Provider2 httpClientProvider;
    public final Provider2 dataStore;
    public final Provider2 prefsProvider;
    public final Provider2 cacheProvider;
    public final Provider2 playerHolder;
    public final ConfigProvider threadPool;
    public final Provider2 downloadManager;
    public final Provider2 uploadManager;
    public final ProviderFactory2 syncRepository;
    public final Provider2 userRepository;
    public final Provider2 sessionTokenProvider;
    public final Provider2 deepLinkRouter;
    public final TaskProvider mediaRepository;
    public final Provider2 playbackController;
    public final TaskProvider pipelineFactory;
    public final Provider2 photoProvider;
    public final Provider2 gpsProvider;
    public final Provider2 locationCache;
    public final TaskProvider routeResolver;
    public final Provider2 mapProvider;
    public final ProviderFactory feedPolicy;
    public final Provider2 feedProvider;
    public final ServiceProvider clipboardProvider;
    public final ProviderFactory2 notificationPolicy;
    public final Provider2 notificationProvider;
    public final SwitchingProvider badgeProvider;
    public final Provider2 badgeRepository;
    public final ConfigProvider dialogProvider;
    public final ModuleProvider alarmPolicy;
    public final ProviderSwitch alarmScheduler;
    public final Provider2 resourceProvider;
    public final SwitchingProvider resourceLookup;
    public final Provider2 themeProvider;
    public final SwitchingProvider colorLookup;
    public final Provider2 colorProvider;
    public final ComponentFactory2 sceneFactory;
    public final Provider2 reportService;
    public final ItemSourceFactory vibrationPolicy;
    public final Provider2 vibrationProvider;
    public final ProviderFactory soundPolicy;
    public final Provider2 soundProvider;
    public final Provider2 cameraProvider;
    public final Provider2 wifiProvider;
    public final Provider2 bluetoothProvider;
    public final Provider2 nfcProvider;
    public final Provider2 captchaProvider;
    public final TaskProvider shareProvider;
    public final sync.ProviderFactory exporter;
    public final sync.ProviderFactory importer;
    public final ServiceProvider backupPolicy;
    public final Provider2 backupProvider;
    public final app.dispatch.ProviderFactory flowFactory;
    public final Provider2 analyticsEngine;
    public final Provider2 eventRouter;
    public final Provider2 eventProvider;
    public final Provider2 sessionCache;
    public final Provider2 syncQueue;
    public final Provider2 messageProvider;
    public final Provider2 messageRouter;
    public final Provider2 activityAnalytics;
    public final Provider2 draftStore;
    public final Provider2 draftProvider;
    public final Provider2 contactProvider;
    public final CoreServiceFactory contactSource;
    public final ProviderSwitch contactRepository;
    public final Provider2 phoneProvider;
    public final Provider2 localeRepository;
    public final SwitchingProvider deviceRegistry;
    public final ProviderSwitch networkPolicy;
    public final ModuleProvider retryPolicy;
    public final Provider2 backoffProvider;
    public final Provider2 timeoutProvider;
    public final Provider2 requestFactory;
    public final Provider2 headerProvider;
    public final Provider2 interceptorChain;
    public final Provider2 authProvider;
    public final ModuleProvider tokenExchange;
    public final ServiceProvider throttlePolicy;
    public final ValueFactory rateLimiter;
    public final ValueFactory quotaTracker;
    public final ConfigProvider timerProvider;
    public final ProviderFactory2 refreshPolicy;
    public final ModuleProvider refreshProvider;
    public final PushClientFactory sliceProvider;
    public final PushClientFactory sliceFactory;
    /**
     * This is app.notification.ServiceFactory, not the app.di2 class of the same name; it is
     * stored unwrapped and also handed to reminderScheduler.
     */
    public final ServiceFactory cacheStrategy;
    public final SwitchingProvider tagProvider;
    public final ModuleProvider tagRepository;
    public final ProviderFactory tagPolicy;
    public final ServiceProvider reminderProvider;
    public final ModuleProvider reminderRepository;
    public final Provider2 reminderScheduler;
    public final ModuleProvider reminderFactory;
    public final Provider2 analyticsCollector;
    public final ServiceProvider crashProvider;
    public final ModuleProvider crashPolicy;
    public final UrlServiceFactory crashReporter;
    public final ProviderFactory2 crashSink;
    public final ProviderSwitch crashGateway;
    public final ServiceProvider uploadPolicy;
    public final Provider2 uploadQueue;
    public final Provider2 uploadCoordinator;
    public final Provider2 schemaProvider;
    public final Provider2 schemaReader;
    public final Provider2 decoderProvider;
    public final Provider2 rawDataProvider;
    /**
     * The app-wide loading.RequestCoordinator (favourites grid): shares item-id lookups, each batch
     * a new batch.BatchRequest over the storage client.
     */
    public final Provider2 gameListProvider = ScopedProviders.wrap(
            () -> new loading.RequestCoordinator(() -> new batch.BatchRequest(getStorageClient())));

    /**
     * The gameListProvider initializer runs before this body, while storageClient is still null,
     * so its getStorageClient() call sits inside a lambda instead of being made directly. In the
     * body each provider takes only providers assigned on earlier lines, and moving a line above
     * the assignment of a final field it reads fails to compile.
     */
    public AppComponent(AppModule itemadapter, ResponseUtils responseutils, CommentJsonParser commentjsonparser, CommentJsonParser commentjsonparser1, ResponseUtils responseutils1, ResponseUtils responseutils2, CommentJsonParser commentjsonparser2) {
        sessionStore = responseutils1;
        cacheStore = responseutils2;
        tokenSource = commentjsonparser2;
        // Built first, from the AppModule alone.
        appContext = ScopedProviders.wrap(new CoreServiceFactory(itemadapter, 1));
        storageClient = ScopedProviders.wrap(new SwitchingProvider(itemadapter, appContext, 23));
        // networkQueue is kept unwrapped, so it is stored as the plain ServiceFactory and not
        // passed through ScopedProviders.wrap like its neighbours.
        app.di2.ServiceFactory baseviewholder = new app.di2.ServiceFactory(new SwitchingProvider(appContext, 6), 7);
        networkQueue = baseviewholder;
        // Local only: moduleprovider joins storageClient with networkQueue and enters the graph
        // only through requestBuilder.
        ModuleProvider moduleprovider = new ModuleProvider(storageClient, new ProviderSwitch(baseviewholder, 6), 7);
        requestBuilder = ScopedProviders.wrap(new ModuleProvider(responseutils, moduleprovider, 20));
        httpConfig = ScopedProviders.wrap(new SwitchingProvider(itemadapter, appContext, 13));
        // Local only: combines requestBuilder and httpConfig and is used by apiClient alone, so
        // apiClient depends on both.
        ProviderFactory providerfactory = new ProviderFactory(requestBuilder, httpConfig, 1);
        apiClient = ScopedProviders.wrap(new ModuleProvider(responseutils, providerfactory, 19));
        // Stored without ScopedProviders.wrap, like several policy and factory fields below; it is
        // also handed to the ComponentFactory2 behind repository.
        userSession = new ProviderFactory(appContext, storageClient, 4);
        // timeSource backs six SingletonProvider instances built in this constructor, kinds 0 to
        // 5: tokenExchange uses 0, messageProvider 1, eventBus 2, logger 3, accountManager 4 and
        // authStore 5, each a separate object.
        timeSource = new SwitchingProvider(itemadapter, appContext, 24);
        SingletonProvider singletonprovider = new SingletonProvider(timeSource, 3);
        logger = singletonprovider;
        // Not kept in a field; it reaches the graph only inside accountManager.
        SingletonProvider singletonprovider1 = new SingletonProvider(timeSource, 4);
        accountManager = ScopedProviders.wrap(new ModuleProvider(commentjsonparser, singletonprovider1, 8));
        contextFactory = new ContextServiceFactory(itemadapter, appContext, 1);
        // Joins userSession, logger, accountManager and contextFactory; repository wraps it and is
        // then shared by viewModelFactory and syncScheduler.
        ComponentFactory2 componentfactory2 = new ComponentFactory2(userSession, singletonprovider, accountManager, contextFactory);
        repository = ScopedProviders.wrap(new ModuleProvider(commentjsonparser, componentfactory2, 9));
        // Built with no arguments and no delegate yet, because its real target depends on this
        // very object through viewModelFactory and deviceInfo.
        SwitchingProvider switchingprovider1 = new SwitchingProvider();
        callbackRegistry = switchingprovider1;
        // Takes callbackRegistry while its delegate is still unset, holding the registry object
        // itself, whose delegate is filled in further down.
        viewModelFactory = new ValueFactory(repository, switchingprovider1, 2);
        // databaseProvider and sqlCache travel as a pair into syncScheduler, pipelineFactory,
        // shareProvider, exporter, importer, networkPolicy, cacheStrategy, interceptorChain and
        // schemaProvider; getDatabaseProvider casts the first to MainThreadExecutor and
        // getSqlCache casts the second to PostingExecutor.
        databaseProvider = ScopedProviders.wrap(new ConfigProvider(itemadapter, 8));
        sqlCache = ScopedProviders.wrap(new CoreServiceFactory(itemadapter, 0));
        syncScheduler = new TaskProvider(databaseProvider, sqlCache, repository, 2);
        networkMonitor = ScopedProviders.wrap(new SwitchingProvider(appContext, 0));
        connectivityChecker = ScopedProviders.wrap(new ConfigProvider(itemadapter, 3));
        // Local only; used by notificationHub alone.
        ServiceProvider serviceprovider = new ServiceProvider(connectivityChecker, 4);
        notificationHub = new ModuleProvider(serviceprovider, viewModelFactory, 24);
        eventBus = new SingletonProvider(timeSource, 2);
        app.di2.ServiceFactory baseviewholder2 = new app.di2.ServiceFactory(callbackRegistry, 5);
        authTokenStore = baseviewholder2;
        // The same ServiceFactory instance is stored in authTokenStore and fed into deviceInfo, so
        // both share it.
        Provider2 wrap = ScopedProviders.wrap(new ModuleProvider(eventBus, baseviewholder2, 23));
        deviceInfo = wrap;
        SwitchingProvider switchingprovider2 = callbackRegistry;
        // wrap2 depends on viewModelFactory and on deviceInfo (wrap), and both of those hold
        // callbackRegistry, so it could not be built before the registry existed.
        Provider2 wrap2 = ScopedProviders.wrap(new app.dispatch.ProviderFactory(appContext, viewModelFactory, syncScheduler, networkMonitor, notificationHub, wrap, connectivityChecker));
        // The callback registry was handed out before its target existed; its delegate may only be set once.
        if (switchingprovider2.delegate != null) {
            throw new IllegalStateException();
        }
        // wrap2 has no field of its own; the registry's delegate is the only place it is kept.
        switchingprovider2.delegate = wrap2;
        authStore = ScopedProviders.wrap(new SingletonProvider(timeSource, 5));
        // Assigned only here; the code above uses the parameter itemadapter, not this field.
        appModule = itemadapter;
        // appContext is read when the lambda runs, not here, and is already assigned above.
        densityUtilsProvider = ScopedProviders.wrap(() -> new display.DeviceDensityUtils((Context) appContext.get()));
        // Not passed to ScopedProviders.wrap; each get() calls getStorageClient() again and builds
        // a fresh CommentParser over a new ResponseUtils(0).
        commentRepositoryProvider = () -> new app.comments2.CommentRepository(getStorageClient(),
                new app.comments2.CommentParser(new ResponseUtils(0)));
        analyticsTracker = ScopedProviders.wrap(new CoreServiceFactory(itemadapter, 3));
        // clockFactory, a ConfigProvider with no AppModule, feeds billingProvider, which in turn
        // feeds imageLoader together with the fourth constructor argument.
        ConfigProvider configprovider = new ConfigProvider(1);
        clockFactory = configprovider;
        ModuleProvider moduleprovider2 = new ModuleProvider(storageClient, configprovider, 2);
        billingProvider = moduleprovider2;
        imageLoader = ScopedProviders.wrap(new ModuleProvider(commentjsonparser1, moduleprovider2, 10));
        cryptoProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, appContext, 10));
        languageProvider = ScopedProviders.wrap(new ContextServiceFactory(itemadapter, appContext, 0));
        // cameraGateway is stored unwrapped and used only to build featureFlags, which also takes
        // the fifth constructor argument, the same object kept in sessionStore.
        cameraGateway = new ValueFactory(appContext, timeSource, 6);
        featureFlags = ScopedProviders.wrap(new ModuleProvider(responseutils1, cameraGateway, 18));
        remoteConfig = new ServiceProvider(appContext, 8);
        // One CoreServiceFactory instance is kept as environment and given to serializerProvider;
        // settingsRepository then combines the AppModule, remoteConfig, serializerProvider and
        // httpConfig, and getSettingsRepository casts its value to AdAnalytics.
        CoreServiceFactory feeddelegate1 = new CoreServiceFactory(itemadapter, 6);
        environment = feeddelegate1;
        ProviderFactory2 providerfactory2 = new ProviderFactory2(timeSource, feeddelegate1, remoteConfig, 11);
        serializerProvider = providerfactory2;
        settingsRepository = ScopedProviders.wrap(new ProviderFactory2(itemadapter, remoteConfig, providerfactory2, httpConfig));
        httpClientProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, appContext, 12));
        dataStore = ScopedProviders.wrap(new SwitchingProvider(itemadapter, appContext, 11));
        prefsProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, databaseProvider, 7));
        cacheProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, sqlCache, 8));
        playerHolder = ScopedProviders.wrap(new SwitchingProvider(itemadapter, httpConfig, 22));
        // threadPool is shared: downloadManager, contactProvider, quotaTracker and crashReporter
        // are all built over this one ConfigProvider.
        ConfigProvider configprovider2 = new ConfigProvider(itemadapter, 6);
        threadPool = configprovider2;
        Provider2 wrap3 = ScopedProviders.wrap(new UrlServiceFactory(itemadapter, configprovider2, 1));
        downloadManager = wrap3;
        Provider2 wrap4 = ScopedProviders.wrap(new SwitchingProvider(itemadapter, analyticsTracker, 20));
        uploadManager = wrap4;
        // syncRepository joins downloadManager, storageClient and networkQueue; userRepository
        // wraps it and is shared by mediaRepository, routeResolver, feedPolicy, notificationPolicy
        // and badgeProvider.
        ProviderFactory2 providerfactory22 = new ProviderFactory2(wrap3, storageClient, networkQueue, 9);
        syncRepository = providerfactory22;
        userRepository = ScopedProviders.wrap(new ProviderSwitch(itemadapter, providerfactory22, 22));
        Provider2 wrap5 = ScopedProviders.wrap(new ItemSourceFactory(appContext, networkQueue, 1));
        sessionTokenProvider = wrap5;
        deepLinkRouter = ScopedProviders.wrap(new SwitchingProvider(itemadapter, wrap5, 21));
        // Start of a chain: uploadManager, userRepository and deepLinkRouter feed mediaRepository,
        // playbackController wraps that, and pipelineFactory pairs playbackController with the
        // database and SQL providers for photoProvider, so photoProvider depends on every link.
        mediaRepository = new TaskProvider(wrap4, userRepository, deepLinkRouter, 1);
        playbackController = ScopedProviders.wrap(new ProviderSwitch(itemadapter, mediaRepository, 21));
        pipelineFactory = new TaskProvider(databaseProvider, sqlCache, playbackController, 3);
        photoProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, pipelineFactory, 20));
        // gpsProvider is reused by routeResolver, feedPolicy, notificationPolicy, soundPolicy,
        // draftStore and interceptorChain; getGpsProvider casts its value to LanguageState.
        gpsProvider = ScopedProviders.wrap(new ConfigProvider(itemadapter, 4));
        locationCache = ScopedProviders.wrap(new ConfigProvider(itemadapter, 5));
        routeResolver = new TaskProvider(userRepository, gpsProvider, locationCache, 4);
        mapProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, routeResolver, 23));
        feedPolicy = new ProviderFactory(userRepository, gpsProvider, 5);
        feedProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, feedPolicy, 25));
        clipboardProvider = new ServiceProvider(analyticsTracker, 5);
        notificationPolicy = new ProviderFactory2(userRepository, gpsProvider, clipboardProvider, 8);
        notificationProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, notificationPolicy, 10));
        badgeProvider = new SwitchingProvider(userRepository, 5);
        badgeRepository = ScopedProviders.wrap(new ProviderSwitch(itemadapter, badgeProvider, 29));
        dialogProvider = new ConfigProvider(9);
        alarmPolicy = new ModuleProvider(storageClient, dialogProvider, 21);
        alarmScheduler = new ProviderSwitch(itemadapter, alarmPolicy, 19);
        // One resourceProvider is shared by resourceLookup (kind 28) and colorLookup (kind 29),
        // which feed themeProvider and colorProvider respectively.
        resourceProvider = ScopedProviders.wrap(new SwitchingProvider(appContext, 27));
        resourceLookup = new SwitchingProvider(resourceProvider, 28);
        themeProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, resourceLookup, 15));
        colorLookup = new SwitchingProvider(resourceProvider, 29);
        colorProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, colorLookup, 16));
        // sceneFactory joins alarmScheduler, themeProvider, colorProvider and analyticsTracker;
        // reportService wraps it and then feeds shareProvider, exporter, importer, backupPolicy
        // and backupProvider.
        sceneFactory = new ComponentFactory2(alarmScheduler, themeProvider, colorProvider, analyticsTracker);
        reportService = ScopedProviders.wrap(new ProviderSwitch(itemadapter, sceneFactory, 18));
        // vibrationPolicy reuses storageClient and networkQueue; soundPolicy is then built from
        // vibrationProvider and gpsProvider.
        ItemSourceFactory itemsourcefactory = new ItemSourceFactory(storageClient, networkQueue, 0);
        vibrationPolicy = itemsourcefactory;
        vibrationProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, itemsourcefactory, 27));
        ProviderFactory providerfactory3 = new ProviderFactory(vibrationProvider, gpsProvider, 0);
        soundPolicy = providerfactory3;
        soundProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, providerfactory3, 26));
        cameraProvider = ScopedProviders.wrap(new CoreServiceFactory(itemadapter, 5));
        wifiProvider = ScopedProviders.wrap(new CoreServiceFactory(itemadapter, 4));
        bluetoothProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, languageProvider, 19));
        nfcProvider = ScopedProviders.wrap(new ServiceProvider(sqlCache, 1));
        captchaProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, nfcProvider, 18));
        // One instance used three times: as shareProvider, inside both exporter and importer, and
        // inside flowFactory.
        TaskProvider taskprovider = new TaskProvider(databaseProvider, sqlCache, reportService, 0);
        shareProvider = taskprovider;
        // exporter and importer get identical arguments and differ only in the final kind, 0
        // versus 1.
        sync.ProviderFactory providerfactory4 = new sync.ProviderFactory(databaseProvider, sqlCache, reportService, captchaProvider, taskprovider, 0);
        exporter = providerfactory4;
        sync.ProviderFactory providerfactory5 = new sync.ProviderFactory(databaseProvider, sqlCache, reportService, captchaProvider, taskprovider, 1);
        importer = providerfactory5;
        ServiceProvider serviceprovider2 = new ServiceProvider(reportService, 0);
        backupPolicy = serviceprovider2;
        Provider2 wrap7 = ScopedProviders.wrap(new ProviderFactory(httpConfig, reportService, 3));
        backupProvider = wrap7;
        // flowFactory collects exporter, importer, shareProvider, backupPolicy, captchaProvider,
        // backupProvider and httpConfig; analyticsEngine wraps it, and getAnalyticsEngine casts
        // the result to SyncScheduler.
        flowFactory = new app.dispatch.ProviderFactory(providerfactory4, providerfactory5, taskprovider, serviceprovider2, captchaProvider, wrap7, httpConfig);
        analyticsEngine = ScopedProviders.wrap(new ProviderSwitch(itemadapter, flowFactory, 17));
        eventRouter = ScopedProviders.wrap(new ServiceProvider(sqlCache, 9));
        eventProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, eventRouter, 9));
        // SwitchProvider kind 1 takes the case that calls BaseAdapter2.getInstance on the Context,
        // so sessionCache yields a ChannelRegistry, matching the cast in getSessionCache.
        sessionCache = ScopedProviders.wrap(new SwitchProvider(commentjsonparser2, appContext, 1));
        // syncQueue is the only provider built after the cycle that takes callbackRegistry
        // directly.
        syncQueue = ScopedProviders.wrap(new ProviderFactory2(analyticsEngine, sessionCache, callbackRegistry, 14));
        SingletonProvider singletonprovider2 = new SingletonProvider(timeSource, 1);
        messageProvider = ScopedProviders.wrap(new app.di2.ServiceFactory(itemadapter, singletonprovider2, 0));
        messageRouter = ScopedProviders.wrap(new ConfigProvider(itemadapter, 7));
        // Kind 3 is outside 0 to 2, so this SwitchProvider takes the default case and yields an
        // ActivityAnalytics from ActivityAnalytics.getTracker.
        activityAnalytics = ScopedProviders.wrap(new SwitchProvider(commentjsonparser2, appContext, 3));
        // draftStore reuses contextFactory and gpsProvider; draftProvider reaches sessionCache
        // through SwitchingProvider kind 4 and feeds requestFactory.
        draftStore = ScopedProviders.wrap(new ProviderSwitch(itemadapter, new ValueFactory(contextFactory, gpsProvider, 4), 9));
        draftProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, new SwitchingProvider(sessionCache, 4), 13));
        contactProvider = ScopedProviders.wrap(new UrlServiceFactory(itemadapter, threadPool, 0));
        // contactSource is a single CoreServiceFactory instance shared by contactRepository,
        // localeRepository, retryPolicy and uploadQueue.
        this.contactSource = new CoreServiceFactory(itemadapter, 2);
        ProviderFactory2 providerfactory23 = new ProviderFactory2(storageClient, contactProvider, new app.di2.ServiceFactory(this.contactSource, 9), 12);
        this.contactRepository = new ProviderSwitch(itemadapter, providerfactory23, 24);
        this.phoneProvider = ScopedProviders.wrap(new SwitchingProvider(itemadapter, appContext, 16));
        // switchingprovider4 is passed twice to localeRepository: once directly and once inside a
        // ServiceFactory of kind 10.
        SwitchingProvider switchingprovider4 = new SwitchingProvider(itemadapter, this.phoneProvider, 15);
        // localeRepository joins contactRepository, contactSource and the phone-based
        // switchingprovider4; getLocaleRepository casts its value to ChatRepository2 and checks
        // that it is not null.
        this.localeRepository = ScopedProviders.wrap(new ComponentFactory2(this.contactRepository, new app.di2.ServiceFactory(switchingprovider4, 10), this.contactSource, switchingprovider4, 8));
        // deviceRegistry wraps localeRepository and is used by networkPolicy, interceptorChain and
        // schemaProvider.
        SwitchingProvider switchingprovider5 = new SwitchingProvider(itemadapter, this.localeRepository, 17);
        this.deviceRegistry = switchingprovider5;
        // Like the ProviderSwitch inside moduleprovider, this two-argument form takes no
        // AppModule, only the ProviderFactory2 and a kind.
        this.networkPolicy = new ProviderSwitch(new ProviderFactory2(databaseProvider, sqlCache, switchingprovider5, 0), 5);
        this.retryPolicy = new ModuleProvider(appContext, this.contactSource, 1);
        this.backoffProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, new SwitchingProvider(httpConfig, 2), 11));
        this.timeoutProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, new SwitchingProvider(sessionCache, 3), 12));
        // requestFactory needs the providers assigned on the five lines above plus appContext, so
        // those lines must stay ahead of it.
        this.requestFactory = ScopedProviders.wrap(new ServiceFactory(this.draftProvider, this.networkPolicy, this.retryPolicy, this.backoffProvider, this.timeoutProvider, appContext));
        this.headerProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, new SwitchingProvider(httpConfig, 1), 8));
        // interceptorChain joins deviceRegistry, contactRepository, requestFactory and
        // headerProvider with the database pair and gpsProvider; getInterceptorChain casts and
        // null-checks it, and tagProvider wraps it next.
        this.interceptorChain = ScopedProviders.wrap(new app.dispatch.ProviderFactory(this.deviceRegistry, this.contactRepository, sqlCache, this.requestFactory, databaseProvider, this.headerProvider, gpsProvider));
        this.authProvider = ScopedProviders.wrap(new ProviderSwitch(itemadapter, new SwitchingProvider(httpClientProvider, 26), 28));
        // responseutils2, the object kept in cacheStore, is reused by tokenExchange, rateLimiter,
        // quotaTracker, refreshProvider, reminderRepository and reminderFactory.
        this.tokenExchange = new ModuleProvider(responseutils2, new SingletonProvider(timeSource, 0), 28);
        this.throttlePolicy = new ServiceProvider(httpConfig, 7);
        this.rateLimiter = new ValueFactory(responseutils2, this.throttlePolicy, 1);
        this.quotaTracker = new ValueFactory(responseutils2, threadPool, 0);
        ConfigProvider configprovider5 = new ConfigProvider(0);
        this.timerProvider = configprovider5;
        ProviderFactory2 providerfactory24 = new ProviderFactory2(this.quotaTracker, storageClient, configprovider5);
        this.refreshPolicy = providerfactory24;
        ModuleProvider moduleprovider3 = new ModuleProvider(responseutils2, providerfactory24, 29);
        this.refreshProvider = moduleprovider3;
        // Two PushClientFactory instances over the same refreshProvider, kinds 0 and 1, are kept
        // as sliceProvider and sliceFactory and are both handed to cacheStrategy.
        PushClientFactory pushclientfactory = new PushClientFactory(moduleprovider3, 0);
        this.sliceProvider = pushclientfactory;
        PushClientFactory pushclientfactory2 = new PushClientFactory(moduleprovider3, 1);
        this.sliceFactory = pushclientfactory2;
        ServiceFactory servicefactory = new ServiceFactory(databaseProvider, sqlCache, this.tokenExchange, this.rateLimiter, pushclientfactory, pushclientfactory2);
        this.cacheStrategy = servicefactory;
        SwitchingProvider switchingprovider6 = new SwitchingProvider(itemadapter, this.interceptorChain, 14);
        this.tagProvider = switchingprovider6;
        this.tagRepository = new ModuleProvider(switchingprovider6, httpConfig, 25);
        this.tagPolicy = new ProviderFactory(sessionCache, httpConfig, 2);
        this.reminderProvider = new ServiceProvider(httpConfig, 6);
        ModuleProvider moduleprovider4 = new ModuleProvider(responseutils2, this.reminderProvider, 26);
        this.reminderRepository = moduleprovider4;
        // reminderScheduler joins cacheStrategy, tagRepository, tagPolicy and reminderRepository;
        // reminderFactory then wraps it with responseutils2 and feeds uploadCoordinator.
        this.reminderScheduler = ScopedProviders.wrap(new ComponentFactory2(servicefactory, this.tagRepository, this.tagPolicy, moduleprovider4, 4));
        this.reminderFactory = new ModuleProvider(responseutils2, this.reminderScheduler, 27);
        // Kind 0 of SwitchProvider returns the app.util3.AppModule instance for the Context, a
        // different class from the AppModule this component was built from.
        this.analyticsCollector = ScopedProviders.wrap(new SwitchProvider(commentjsonparser2, appContext, 0));
        ServiceProvider serviceprovider3 = new ServiceProvider(this.analyticsCollector, 3);
        this.crashProvider = serviceprovider3;
        this.crashPolicy = new ModuleProvider(serviceprovider3, timeSource, 22);
        // crashReporter uses the single-argument UrlServiceFactory form over threadPool; crashSink
        // joins it with storageClient and crashProvider, and crashGateway wraps that.
        UrlServiceFactory executorholder = new UrlServiceFactory(threadPool);
        this.crashReporter = executorholder;
        this.crashSink = new ProviderFactory2(storageClient, executorholder, this.crashProvider, 7);
        ProviderSwitch providerswitch = new ProviderSwitch(itemadapter, this.crashSink, 14);
        this.crashGateway = providerswitch;
        this.uploadPolicy = new ServiceProvider(appContext, 2);
        // uploadQueue draws on databaseProvider, crashPolicy, crashGateway, uploadPolicy,
        // analyticsCollector and contactSource; createNetworkClient casts its value to
        // EmoticonUpdater.
        this.uploadQueue = ScopedProviders.wrap(new ServiceFactory(databaseProvider, this.crashPolicy, providerswitch, this.uploadPolicy, this.analyticsCollector, this.contactSource));
        this.uploadCoordinator = ScopedProviders.wrap(new ComponentFactory2(appContext, this.reminderFactory, this.uploadQueue, networkMonitor));
        this.schemaProvider = ScopedProviders.wrap(new ComponentFactory2(databaseProvider, sqlCache, this.tagProvider, this.deviceRegistry, 0));
        // Wraps the static EmoticonDefaults.pool, the same object seen by any other code that
        // reads that field; createNetworkClient casts its value to BitmapCache.
        this.schemaReader = ScopedProviders.wrap(EmoticonDefaults.pool);
        this.decoderProvider = ScopedProviders.wrap(EmptyProvider.instance);
        // Kind 2 of SwitchProvider calls DisplayUtils.getDisplayInfo, so getRawDataProvider can
        // cast the value to DisplayInfo.
        this.rawDataProvider = ScopedProviders.wrap(new SwitchProvider(commentjsonparser2, appContext, 2));
    }

    public final PostingExecutor getSqlCache() {
        return (PostingExecutor) sqlCache.get();
    }

    public final Context getAppContext() {
        return (Context) appContext.get();
    }

    /**
     * Reads schemaProvider, not the schemaReader field, and passes the value through
     * AppHelper.requireNonNull before returning it as a DrawerVisibilityController.
     */
    public final DrawerVisibilityController getSchemaReader() {
        DrawerVisibilityController drawervisibilitycontroller = (DrawerVisibilityController) schemaProvider.get();
        AppHelper.requireNonNull(drawervisibilitycontroller, "Cannot return null from a non-@Nullable @Provides method");
        return drawervisibilitycontroller;
    }

    /**
     * Reads httpClientProvider, a SwitchingProvider over appContext, as an ImageLoader;
     * createNetworkClient reads the same provider.
     */
    public final ImageLoader getHttpClientProvider() {
        return (ImageLoader) httpClientProvider.get();
    }

    public final RequestHandler getStorageClient() {
        return (RequestHandler) storageClient.get();
    }

    public final DataStore getDataStore() {
        return (DataStore) dataStore.get();
    }

    /**
     * Reads callbackRegistry, the SwitchingProvider whose delegate the constructor set;
     * createPrefsHelper casts the same provider's value to AdManager.
     */
    public final AdManager getCallbackRegistry() {
        return (AdManager) callbackRegistry.get();
    }

    public final AdAnalytics getSettingsRepository() {
        return (AdAnalytics) settingsRepository.get();
    }

    public final LanguageState getGpsProvider() {
        return (LanguageState) gpsProvider.get();
    }

    public final PendingMessageSender getInterceptorChain() {
        PendingMessageSender pendingmessagesender = (PendingMessageSender) interceptorChain.get();
        AppHelper.requireNonNull(pendingmessagesender, "Cannot return null from a non-@Nullable @Provides method");
        return pendingmessagesender;
    }

    public final ChatRepository2 getLocaleRepository() {
        ChatRepository2 chatrepository2 = (ChatRepository2) localeRepository.get();
        AppHelper.requireNonNull(chatrepository2, "Cannot return null from a non-@Nullable @Provides method");
        return chatrepository2;
    }

    /**
     * analyticsTracker is a CoreServiceFactory over the AppModule and also feeds uploadManager,
     * clipboardProvider and sceneFactory.
     */
    public final ResultCache getAnalyticsTracker() {
        return (ResultCache) analyticsTracker.get();
    }

    /**
     * Builds a new EmoticonSpanner on every call. appContext is read twice, once for the spanner
     * and once for a new EmoticonResources, and the MemeIconUsageStore is also new each time, over
     * the default SharedPreferences from getSharedPreferences.
     */
    public final EmoticonSpanner createNetworkClient() {
        return new EmoticonSpanner((Context) appContext.get(), (EmoticonUpdater) uploadQueue.get(), new EmoticonResources((Context) appContext.get()), new MemeIconUsageStore(getSharedPreferences()), (ImageLoader) httpClientProvider.get(), (BitmapCache) schemaReader.get());
    }

    public final ListenerRegistry getCaptchaProvider() {
        return (ListenerRegistry) captchaProvider.get();
    }

    public final SyncScheduler getAnalyticsEngine() {
        return (SyncScheduler) analyticsEngine.get();
    }

    public final MemCache getWifiProvider() {
        return (MemCache) wifiProvider.get();
    }

    /**
     * bluetoothProvider is built over languageProvider, so this StringResolver depends on it.
     */
    public final StringResolver getBluetoothProvider() {
        return (StringResolver) bluetoothProvider.get();
    }

    /**
     * Returns a new AppCoordinator on each call and fills its three public fields by hand. All
     * three values are read before the coordinator is created, so a failing cast leaves no
     * half-filled object behind.
     */
    public final AppCoordinator createPrefsHelper() {
        SharedPreferences preferences = getSharedPreferences();
        SessionStore sessionstore = (SessionStore) authStore.get();
        AdManager adManager = (AdManager) callbackRegistry.get();
        AppCoordinator coordinator = new AppCoordinator();
        coordinator.primary = sessionstore;
        coordinator.secondary = preferences;
        coordinator.tertiary = adManager;
        return coordinator;
    }

    /**
     * Reads the playerHolder field, which is built over httpConfig.
     */
    public final PlayerHolder getJobScheduler() {
        return (PlayerHolder) playerHolder.get();
    }

    public final ChannelRegistry getSessionCache() {
        return (ChannelRegistry) sessionCache.get();
    }

    public final DisplayInfo getRawDataProvider() {
        return (DisplayInfo) rawDataProvider.get();
    }

    /**
     * Looked up through Android's PreferenceManager for appContext on every call;
     * createNetworkClient and createPrefsHelper both go through here.
     */
    public final SharedPreferences getSharedPreferences() {
        SharedPreferences sharedpreferences = PreferenceManager.getDefaultSharedPreferences((Context) appContext.get());
        AppHelper.requireNonNull(sharedpreferences, "Cannot return null from a non-@Nullable @Provides method");
        return sharedpreferences;
    }

    public final MainThreadExecutor getDatabaseProvider() {
        return (MainThreadExecutor) databaseProvider.get();
    }

    /**
     * Not backed by a provider field: a new AppStore over the shared video cache of appContext on
     * every call.
     */
    public final app.store.AppStore getStore() {
        return new app.store.AppStore((Context) appContext.get());
    }
}
