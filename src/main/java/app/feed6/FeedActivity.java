/*
 * Builds the main gallery screen's object graph by hand in onCreate. It pulls shared services from
 * the AppComponent and checks each one for null. It then assembles a TagItemsFetchTask inside a
 * PagedListLoader and passes everything to a new FeedPresenter. That presenter is bound to this
 * activity as its view and published to the PlaybackSession base class. onResume only sets the
 * title.
 */
package app.feed6;

import android.content.SharedPreferences;
import android.os.Bundle;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.inject.Provider2;
import app.display.DisplayConfig;
import app.feed4.PlaybackSession;
import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;
import app.notify.ChannelRegistry;
import app.prefs.PreferenceCache;
import app.prefs.PreferenceStore;
import app.queue.EventQueueHolder;
import app.results.ResultCache;
import app.settings.PagedListLoader;
import app.screen.ScreenModule;
import core.StringResolver;
import sync.SyncScheduler;
import app.tagfeed.TagItemsFetchTask;
import app.threading.PostingExecutor;
import app.util2.AppHelper;
import com.pelrano.memedroid.R;

public class FeedActivity extends PlaybackSession {
    public FeedPresenter presenter;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent appComponent = getAppComponent();
        // getClass() here only forces an immediate NullPointerException if the component is null,
        // before any field is assigned.
        appComponent.getClass();
        MessageDialogHelper messageDialogHelper = getDialogHelper();
        CommentJsonParser commentJsonParser = new CommentJsonParser();
        // The ScreenModule supplies the navigator, dialog factory, settings and analytics fields
        // held by the base class. It also supplies the two Provider2 factories that the presenter
        // receives later.
        ScreenModule componentBuilder = new ScreenModule(messageDialogHelper, commentJsonParser, appComponent);
        agreement = componentBuilder.provideNavigator();
        dialogFactory = componentBuilder.provideDialogFactory();
        settings = componentBuilder.provideSettings();
        analytics = componentBuilder.provideAnalytics();

        ChannelRegistry sessionCache = appComponent.getSessionCache();
        // Each component result is handed to AppHelper.checkNotNull with the same message before
        // it is stored or passed on. A missing binding therefore shows up at this point in
        // onCreate rather than inside the presenter.
        AppHelper.checkNotNull(sessionCache, "Cannot return null from a non-@Nullable component method");
        channelRegistry = sessionCache;
        MainThreadExecutor mainThreadExecutor = appComponent.getDatabaseProvider();
        AppHelper.checkNotNull(mainThreadExecutor, "Cannot return null from a non-@Nullable component method");
        PostingExecutor postingExecutor = appComponent.getSqlCache();
        AppHelper.checkNotNull(postingExecutor, "Cannot return null from a non-@Nullable component method");

        // The fetcher comes from the component's mapProvider and is cast to ItemFetcher. Any other
        // type throws ClassCastException here.
        ItemFetcher itemFetcher = (ItemFetcher) appComponent.mapProvider.get();
        AppHelper.checkNotNull(itemFetcher, "Cannot return null from a non-@Nullable component method");


        // The fetch task is built from both executors and the item fetcher, and the loader wraps
        // it, so the presenter only ever sees the loader.
        TagItemsFetchTask fetchTask = new TagItemsFetchTask(mainThreadExecutor, postingExecutor, itemFetcher, 1);

        PagedListLoader loader = new PagedListLoader(fetchTask);

        ResponseUtils responseUtils = new ResponseUtils(0);
        StringResolver stringResolver = appComponent.getBluetoothProvider();

        AppHelper.checkNotNull(stringResolver, "Cannot return null from a non-@Nullable component method");

        Provider2 componentFactory2 = componentBuilder.componentFactory;

        PlayerHolder jobScheduler = appComponent.getJobScheduler();

        AppHelper.checkNotNull(jobScheduler, "Cannot return null from a non-@Nullable component method");

        MemCache memCache = appComponent.getWifiProvider();

        AppHelper.checkNotNull(memCache, "Cannot return null from a non-@Nullable component method");

        SyncScheduler jobEventProvider = appComponent.getAnalyticsEngine();

        AppHelper.checkNotNull(jobEventProvider, "Cannot return null from a non-@Nullable component method");
        ListenerRegistry listenerRegistry = appComponent.getCaptchaProvider();

        AppHelper.checkNotNull(listenerRegistry, "Cannot return null from a non-@Nullable component method");

        ResultCache resultCache = appComponent.getAnalyticsTracker();

        AppHelper.checkNotNull(resultCache, "Cannot return null from a non-@Nullable component method");

        Provider2 providerFactory = componentBuilder.providerFactory;

        AdAnalytics adAnalytics = appComponent.getSettingsRepository();
        AppHelper.checkNotNull(adAnalytics, "Cannot return null from a non-@Nullable component method");
        EventQueueHolder eventQueueHolder = (EventQueueHolder) appComponent.eventProvider.get();
        AppHelper.checkNotNull(eventQueueHolder, "Cannot return null from a non-@Nullable component method");
        DisplayConfig rawDataProvider = appComponent.getRawDataProvider();

        AppHelper.checkNotNull(rawDataProvider, "Cannot return null from a non-@Nullable component method");

        // The default preferences are wrapped twice, first in a PreferenceStore and then in a
        // PreferenceCache. Only the outer cache reaches the presenter, which uses it to turn page
        // ages into display modes.
        SharedPreferences defaultPreferences = appComponent.getSharedPreferences();

        PreferenceStore cmpStore = new PreferenceStore(defaultPreferences);

        PreferenceCache secureDummy = new PreferenceCache(cmpStore);

        // The argument order must match the FeedPresenter constructor. The event queue and the
        // preference cache stay in FeedPresenter, and the rest go on to BaseGalleryPresenter.
        FeedPresenter feedPresenter = new FeedPresenter(loader, responseUtils, stringResolver, componentFactory2, jobScheduler,
                memCache, jobEventProvider, listenerRegistry, resultCache, providerFactory,
                adAnalytics, eventQueueHolder, rawDataProvider, secureDummy);

        this.presenter = feedPresenter;

        // The HTTP client provider is only checked, not kept.
        AppHelper.checkNotNull(appComponent.getHttpClientProvider(), "Cannot return null from a non-@Nullable component method");

        // The view is attached before the base class's presenter is published, so the base class never sees
        // a presenter without its view.
        BaseGalleryPresenter basePresenter = presenter;
        basePresenter.view = this;
        // From this line on, super.presenter and this.presenter refer to the same object.
        super.presenter = basePresenter;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is reapplied on every resume, not only once in onCreate.
        setTitleRes(R.string.drawer_main_gallery);
    }
}
