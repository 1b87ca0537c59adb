/*
 * Builds the random-items screen. In onCreate it takes dependencies from the app component and
 * from one ScreenModule, and it wraps a RandomItemsLoader in a RandomItemsTask and then a
 * FeedLoader. It passes these to an HourlyRandomItemsCache presenter and links that presenter back
 * to this fragment. The presenter and the view refer to each other, so both assignments at the end
 * of onCreate are needed. onResume sets the screen title each time the fragment returns to the
 * foreground.
 */
package app.random;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.cache.FeedLoader;
import app.notify.ChannelRegistry;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.di2.AppComponent;
import app.feed4.PlaybackSession;
import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;
import app.inject.Provider2;
import app.display.RawDataProvider;
import app.results.ResultCache;
import app.screen.ScreenModule;
import core.StringResolver;
import app.threading.PostingExecutor;
import app.util2.AppHelper;

import com.pelrano.memedroid.R;

import sync.SyncScheduler;

import android.os.Bundle;

public class RandomItemsFragment extends PlaybackSession {

    @Override
    public final boolean isMemoryPersistent() {
        return true;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        AppComponent component = getAppComponent();
        // One screen graph supplies the navigator, share dialog factory, settings and analytics and the
        // two providers passed below, so they share the same host activity.
        ScreenModule moduleFactory = new ScreenModule(getNavigator(), new CommentJsonParser(), component);
        agreement = moduleFactory.provideNavigator();
        dialogFactory = moduleFactory.provideDialogFactory();
        settings = moduleFactory.provideSettings();
        analytics = moduleFactory.provideAnalytics();
        // Every value taken from the component goes through AppHelper.checkNotNull with the same
        // message before it is stored or passed on.
        ChannelRegistry registry = component.getSessionCache();
        AppHelper.checkNotNull(registry, "Cannot return null from a non-@Nullable component method");
        channelRegistry = registry;
        MainThreadExecutor mainThreadExecutor = component.getDatabaseProvider();
        AppHelper.checkNotNull(mainThreadExecutor, "Cannot return null from a non-@Nullable component method");
        PostingExecutor postingExecutor = component.getSqlCache();
        AppHelper.checkNotNull(postingExecutor, "Cannot return null from a non-@Nullable component method");
        // The value from feedPolicy.get() is cast to RandomItemsLoader. If the component supplies
        // any other type, the cast throws ClassCastException here, at screen creation.
        RandomItemsLoader loader = (RandomItemsLoader) component.feedPolicy.get();
        AppHelper.checkNotNull(loader, "Cannot return null from a non-@Nullable component method");
        // Data comes from the loader, which is run by RandomItemsTask. FeedLoader wraps that task,
        // and the presenter receives the FeedLoader as its PagedLoader.
        FeedLoader feedLoader = new FeedLoader(new RandomItemsTask(mainThreadExecutor, postingExecutor, loader));
        // This ResponseUtils is a new instance built here, not one taken from the component.
        ResponseUtils responseUtils = new ResponseUtils(0);
        StringResolver stringResolver = component.getBluetoothProvider();
        AppHelper.checkNotNull(stringResolver, "Cannot return null from a non-@Nullable component method");
        // componentFactory and providerFactory are fields of the same ScreenModule that supplied
        // agreement, dialogFactory, settings and analytics above, not values from the app
        // component.
        Provider2 componentFactory = moduleFactory.componentFactory;
        PlayerHolder playerHolder = component.getJobScheduler();
        AppHelper.checkNotNull(playerHolder, "Cannot return null from a non-@Nullable component method");
        MemCache memCache = component.getWifiProvider();
        AppHelper.checkNotNull(memCache, "Cannot return null from a non-@Nullable component method");
        SyncScheduler syncScheduler = component.getAnalyticsEngine();
        AppHelper.checkNotNull(syncScheduler, "Cannot return null from a non-@Nullable component method");
        ListenerRegistry listenerRegistry = component.getCaptchaProvider();
        AppHelper.checkNotNull(listenerRegistry, "Cannot return null from a non-@Nullable component method");
        ResultCache resultCache = component.getAnalyticsTracker();
        AppHelper.checkNotNull(resultCache, "Cannot return null from a non-@Nullable component method");
        Provider2 providerFactory = moduleFactory.providerFactory;
        AdAnalytics adAnalytics = component.getSettingsRepository();
        AppHelper.checkNotNull(adAnalytics, "Cannot return null from a non-@Nullable component method");
        RawDataProvider rawDataProvider = component.getRawDataProvider();
        AppHelper.checkNotNull(rawDataProvider, "Cannot return null from a non-@Nullable component method");
        BaseGalleryPresenter galleryPresenter = new HourlyRandomItemsCache(
                feedLoader,
                responseUtils,
                stringResolver,
                componentFactory,
                playerHolder,
                memCache,
                syncScheduler,
                listenerRegistry,
                resultCache,
                providerFactory,
                adAnalytics,
                rawDataProvider
        );
        // The view is set before the presenter is stored in the presenter field, so the presenter
        // has its view from the moment the base class can reach it.
        galleryPresenter.view = this;
        presenter = galleryPresenter;
    }

    @Override
    public final void onResume() {
        super.onResume();
        setTitleRes(R.string.pref_category_random_items);
    }
}
