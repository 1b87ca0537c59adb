/*
 * Process-wide dependency container for the SDK, created once from the application context by
 * getInstance. It wires together HTTP, request building, ad loading, caching, views and tracking.
 * Shared services sit behind Lazy holders whose providers build them from other getters. The
 * create methods and the static ...Of helpers build a new object on every call. Constructing it
 * runs a cleanup pass and starts the request queue, so the first getInstance call has side
 * effects.
 */
package com.tappx.ads;

import android.content.Context;
import android.content.SharedPreferences;

public class ServiceLocator {

    private final Context context;

    private static volatile ServiceLocator instance;

    /**
     * A Lazy provider runs only when its getter asks for the value, so the order of these field
     * declarations does not limit which services may depend on which.
     */
    private final Lazy<Config> httpClient = new Lazy<>(new Lazy.Provider<Config>(){
        @Override
        public Config create() {
            return new ConfigImpl(getContext(ServiceLocator.this));
        }
    });

    private final Lazy<AdContext> eventSender = new Lazy<>(new Lazy.Provider<AdContext>(){
        @Override
        public AdContext create() {
            return new AdContextImpl(getHttpClient());
        }
    });

    /**
     * The loader is built from freshly created helpers plus the registry. getRegistryOf reads a
     * field declared at the end of the class. That field is already set, because all field
     * initializers run before the constructor body can call any getter.
     */
    private final Lazy<AdRequestHandler> adLoader = new Lazy<>(new Lazy.Provider<AdRequestHandler>() {
        @Override
        public AdRequestHandler create() {
            return new AdRequestHandlerImpl(getHttpClient(),
                    createAdRequestFactory(),
                    getImpressionTrackerOf(ServiceLocator.this),
                    getAdEventFactoryOf(ServiceLocator.this),
                    createAdRequester(),
                    createDeviceTracker(),
                    getRegistryOf(ServiceLocator.this));
        }
    });

    /**
     * Combines the AdManager from its holder with a VideoStorage freshly obtained from
     * StorageFactory.
     */
    private final Lazy<AdPipeline> adPipeline = new Lazy<>(new Lazy.Provider<AdPipeline>(){
        @Override
        public AdPipeline create() {
            return new AdPipeline(getAdManager(), getVideoStorageOf(ServiceLocator.this));
        }
    });

    /**
     * getAdManager goes through this holder. createAdManager itself builds a new AdManagerImpl,
     * DiskStore and EventStore each time it runs.
     */
    private final Lazy<AdManager> adManagerHolder = new Lazy<>(new Lazy.Provider<AdManager>() {

        @Override
        public AdManager create() {
            return getAdManagerOf(ServiceLocator.this);
        }

    });

    private final Lazy<FeedDelegate> eventTracker = new Lazy<>(new Lazy.Provider<FeedDelegate>() {
        @Override
        public FeedDelegate create() {
            return new FeedDelegate(getExecutorOf(ServiceLocator.this));
        }
    });
    private final Lazy<RequestQueueManager> requestQueue = new Lazy<RequestQueueManager>(new Lazy.Provider<RequestQueueManager>() {
        @Override
        public RequestQueueManager create() {
            return new RequestQueueManager(getContext(ServiceLocator.this));
        }
    });
    /**
     * Passes the application context of the stored context, together with a preloader and a bid
     * manager built just for this factory.
     */
    private final Lazy<AdViewFactory> adViewFactory = new Lazy<AdViewFactory>(new Lazy.Provider<AdViewFactory>(){
        @Override
        public AdViewFactory create() {
            return new AdViewFactory(getContext(ServiceLocator.this).getApplicationContext(),
                    getPreloaderOf(ServiceLocator.this),
                    getBidManagerOf(ServiceLocator.this));
        }
    });
    private final Lazy<VideoCache> videoCache = new Lazy<VideoCache>(new Lazy.Provider<VideoCache>(){
        @Override
        public VideoCache create() {
            return new VideoCache(getContext(ServiceLocator.this));
        }
    });

    /**
     * Cleanup and the request queue start both run on the calling thread during construction.
     */
    public ServiceLocator(Context context) {
        this.context = context;
        initialize();
    }

    /**
     * Most collaborators are new on each call. getPreferences is called twice, but both calls open
     * the same "tappx" preferences file.
     */
    private AdManager createAdManager() {
        return new AdManagerImpl(context,
                new ResponseCache(),
                new DiskStore(context, getPreferences()),
                getPreferences(),
                new EventStore(context, getStateMonitor(), new EventBuffer()),
                new ClickTracker(), createExecutor(),
                new ViewTracker());
    }

    private Clock createExecutor() {
        return new Clock();
    }

    /**
     * Cleanup is invoked before the request queue is started.
     */
    private void initialize() {
        CleanupScheduler cleanupScheduler = new CleanupScheduler(context);
        cleanupScheduler.runCleanup();

        getRequestQueue().start();
    }

    /**
     * The hub uses the ad loader from its Lazy holder but gets its own PagedLoader from
     * createBidStore.
     */
    private BaseViewHolder createAdLoaderHub() {
        return new BaseViewHolder(getAdLoader(), createBidStore());
    }
    private HttpResponse createPreloader() {
        return new HttpResponse(context, getVideoCache());
    }
    private RequestFactory createBidManager() {
        return new RequestFactory(createAdLoaderHub(), createMainHandler(), getEventSender());
    }
    private MainHandler createMainHandler() {
        return new MainHandler();
    }
    /**
     * Each call returns a new HttpClient, and all of them wrap the RequestQueueManager from the
     * requestQueue holder.
     */
    private HttpClient createQueueHelper(){
        return new HttpClient(getRequestQueue());
    }
    private AdPipeline getAdPipeline (){
        return adPipeline.get();
    }
    private VideoStorage createVideoStorage() {
        return StorageFactory.getInstance(getAppContext()).create();
    }
    private LanguageRequest.Factory createEventSenderFactory() {
        return new LanguageRequest.Factory(createQueueHelper());
    }
    private ImpressionTracker createImpressionTracker() {
        return new ImpressionTracker(createQueueHelper());
    }

    public RequestQueueManager getRequestQueue() {
        return requestQueue.get();
    }
    /**
     * Combines a new HttpClient with the providers returned by getInstance-style accessors, and
     * takes the session store from SessionInfo.SessionStore.getInstance.
     */
    public AdRequestBuilder.AdRequestFactory createAdRequestFactory() {
        return new AdRequestBuilder.AdRequestFactory(
                createQueueHelper(),
                getLocaleProvider(),
                getStateMonitor(),
                getBatteryMonitor(),
                getConnectionInfoProvider(),
                createSessionStore(),
                getAppInfoProvider(),
                getTelephonyInfoProvider()
        );
    }
    public AdResponseFactory createAdResponseFactory() {
        return new AdResponseFactoryImpl(
                getAdLoader(),
                getAdViewFactory(),
                createBidStore(),
                getAdPipeline()
        );
    }
    public VideoCache getVideoCache(){
        return videoCache.get();
    }
    public AdViewFactory getAdViewFactory(){
        return adViewFactory.get();
    }
    public ImageLoader createImageLoader() {
        return new ImageLoader(getEventSender());
    }
    public UrlOpener createUrlOpener() {
        return new UrlOpener();
    }
    public SessionInfo.SessionStore createSessionStore() {
        return SessionInfo.SessionStore.getInstance(context);
    }
    public PreferenceStore createPreferenceStore() {
        return new PreferenceStore(getPreferences());
    }
    public NetworkChecker createFileStore() {
        return new NetworkChecker(context);
    }
    public static Context getContext(ServiceLocator serviceLocator) {
        return serviceLocator.context;
    }
    public ConnectionInfo.ConnectionInfoProvider getConnectionInfoProvider() {
        return ConnectionInfo.ConnectionInfoProvider.getInstance(context);
    }
    public Config getHttpClient() {
        return httpClient.get();
    }
    public DeviceTracker createDeviceTracker() {
        return new DeviceTracker(createQueueHelper());
    }
    public AppInfo.AppInfoProvider getAppInfoProvider() {
        return AppInfo.AppInfoProvider.getInstance(context);
    }
    public AdRequestInfo.AdRequester createAdRequester() {
        return new AdRequestInfo.AdRequester(getStateMonitor(), new PrefsStore(getPreferences()), getAppInfoProvider(), getBatteryMonitor());
    }
    public static ImpressionTracker getImpressionTrackerOf(ServiceLocator serviceLocator) {
        return serviceLocator.createImpressionTracker();
    }
    /**
     * Opens the private "tappx" SharedPreferences file on each call; Android returns the same
     * object for the same name within a process.
     */
    public SharedPreferences getPreferences() {
        return context.getSharedPreferences("tappx", Context.MODE_PRIVATE);
    }
    public StateMonitor.StateMonitorProvider getStateMonitor() {
        return StateMonitor.StateMonitorProvider.getInstance(context);
    }
    public static VideoStorage getVideoStorageOf(ServiceLocator serviceLocator) {
        return serviceLocator.createVideoStorage();
    }
    public AdRequestHandler getAdLoader() {
        return adLoader.get();
    }
    /**
     * Double-checked locking on the volatile instance means only the first caller's application
     * context is used. Construction, including cleanup and the queue start, happens once.
     */
    public static ServiceLocator getInstance(Context context) {
        if (instance == null) {
            synchronized (ServiceLocator.class) {
                if (instance == null) {
                    instance = new ServiceLocator(context.getApplicationContext());
                }
            }
        }
        return instance;
    }
    public static Registry getRegistryOf(ServiceLocator serviceLocator) {
        return serviceLocator.registry;
    }
    public FeedDelegate getEventTracker() {
        return eventTracker.get();
    }
    public PagedLoader createBidStore() {
        return new PagedLoader();
    }
    public Context getAppContext() {
        return context;
    }
    public BatteryInfo.BatteryMonitorProvider getBatteryMonitor() {
        return BatteryInfo.BatteryMonitorProvider.getInstance(context);
    }
    public TelephonyInfo.TelephonyInfoProvider getTelephonyInfoProvider() {
        return TelephonyInfo.TelephonyInfoProvider.getInstance(context);
    }
    public LocaleInfo.LocaleProvider getLocaleProvider() {
        return LocaleInfo.LocaleProvider.getInstance(context);
    }
    public LifecycleTracker getLifecycleTracker() {
        return lifecycle;
    }
    public AdManager getAdManager() {
        return adManagerHolder.get();
    }
    public AdContext getEventSender(){
        return eventSender.get();
    }
    public static Clock getExecutorOf(ServiceLocator serviceLocator) {
        return serviceLocator.createExecutor();
    }
    public static LanguageRequest.Factory getAdEventFactoryOf(ServiceLocator serviceLocator) {
        return serviceLocator.createEventSenderFactory();
    }
    public static AdManager getAdManagerOf(ServiceLocator serviceLocator) {
        return serviceLocator.createAdManager();
    }
    public static HttpResponse getPreloaderOf(ServiceLocator serviceLocator) {
        return serviceLocator.createPreloader();
    }
    public static RequestFactory getBidManagerOf(ServiceLocator serviceLocator) {
        return serviceLocator.createBidManager();
    }
    /**
     * lifecycle and registry are plain final fields, so every call to their accessors returns the
     * same object for this locator.
     */
    private final LifecycleTracker lifecycle = new LifecycleTracker();
    private final Registry registry = new Registry();
}
