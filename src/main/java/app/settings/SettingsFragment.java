/*
 * Settings screen fragment that wires its own dependencies by hand in onCreate. It pulls services
 * from the app component, builds a ScreenModule for screen-level objects, assigns the module's
 * navigator, dialog factory, settings and analytics to its fields, and assembles a
 * SettingsComponent presenter linked back to itself. The presenter and these fields exist only
 * after onCreate has run, and onResume reapplies the title each time the screen returns.
 */
package app.settings;

import com.pelrano.memedroid.R;

import app.screen.ScreenModule;

import app.di2.AppComponent;
import app.di2.MessageDialogHelper;

import android.os.Bundle;

import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;

import app.feed4.PlaybackSession;

import app.comments.CommentJsonParser;

import app.notify.ChannelRegistry;
import app.concurrent.MainThreadExecutor;
import app.threading.PostingExecutor;
import app.loader.PageLoader;
import app.notification2.PageLoadTask;
import app.ads2.ResponseUtils;
import core.StringResolver;
import sync.SyncScheduler;
import app.listeners.ListenerRegistry;
import app.results.ResultCache;
import app.analytics.AdAnalytics;
import app.display.RawDataProvider;
import app.inject.Provider2;
import app.checks.NullChecks;

public class SettingsFragment extends PlaybackSession {

    @Override
    public final String getEmptyMessage() {
        return getString(R.string.settings);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        AppComponent component = getAppComponent();
        MessageDialogHelper helper = getNavigator();
        // A new CommentJsonParser is passed to the module here, not the shared instance from
        // getInstance.
        CommentJsonParser parser = new CommentJsonParser();
        // One screen graph supplies the navigator, share dialog factory, settings and analytics, plus the
        // task queue and both factories used further down.
        ScreenModule injector = new ScreenModule(helper, parser, component);
        agreement = injector.provideNavigator();
        dialogFactory = injector.provideDialogFactory();
        settings = injector.provideSettings();
        analytics = injector.provideAnalytics();

        // The session cache is checked for null before it is stored, so the field never holds a
        // null from the component.
        ChannelRegistry channelRegistry = component.getSessionCache();
        NullChecks.checkNotNull(channelRegistry, "Cannot return null from a non-@Nullable component method");
        this.channelRegistry = channelRegistry;

        MainThreadExecutor databaseProvider = component.getDatabaseProvider();
        NullChecks.checkNotNull(databaseProvider, "Cannot return null from a non-@Nullable component method");
        PostingExecutor sqlCache = component.getSqlCache();
        NullChecks.checkNotNull(sqlCache, "Cannot return null from a non-@Nullable component method");
        // The task queue comes from the module's provider and is cast; PageLoadTask combines it
        // with the two executors, and PagedListLoader wraps that task to become the presenter's
        // loader.
        PageLoader taskQueue = (PageLoader) injector.taskQueueProvider.get();
        PageLoadTask pageLoadTask = new PageLoadTask(databaseProvider, sqlCache, taskQueue);
        PagedListLoader pagedListLoader = new PagedListLoader(pageLoadTask);
        ResponseUtils responseUtils = new ResponseUtils(0);
        StringResolver bluetoothProvider = component.getBluetoothProvider();
        NullChecks.checkNotNull(bluetoothProvider, "Cannot return null from a non-@Nullable component method");
        // componentFactory and, below, providerFactory fill the presenter's two Provider2 slots;
        // their positions in the constructor call decide which role each takes.
        Provider2 componentFactory = injector.componentFactory;
        PlayerHolder jobScheduler = component.getJobScheduler();
        NullChecks.checkNotNull(jobScheduler, "Cannot return null from a non-@Nullable component method");
        MemCache wifiProvider = component.getWifiProvider();
        NullChecks.checkNotNull(wifiProvider, "Cannot return null from a non-@Nullable component method");
        SyncScheduler analyticsEngine = component.getAnalyticsEngine();
        NullChecks.checkNotNull(analyticsEngine, "Cannot return null from a non-@Nullable component method");
        ListenerRegistry captchaProvider = component.getCaptchaProvider();
        NullChecks.checkNotNull(captchaProvider, "Cannot return null from a non-@Nullable component method");
        ResultCache analyticsTracker = component.getAnalyticsTracker();
        NullChecks.checkNotNull(analyticsTracker, "Cannot return null from a non-@Nullable component method");
        Provider2 viewModelFactory = injector.providerFactory;
        AdAnalytics settingsRepository = component.getSettingsRepository();
        NullChecks.checkNotNull(settingsRepository, "Cannot return null from a non-@Nullable component method");
        RawDataProvider rawDataProvider = component.getRawDataProvider();
        NullChecks.checkNotNull(rawDataProvider, "Cannot return null from a non-@Nullable component method");

        // The arguments follow the order of the SettingsComponent constructor, which forwards them
        // unchanged to BaseGalleryPresenter.
        BaseGalleryPresenter settingsPresenter = new SettingsComponent(
                pagedListLoader,
                responseUtils,
                bluetoothProvider,
                componentFactory,
                jobScheduler,
                wifiProvider,
                analyticsEngine,
                captchaProvider,
                analyticsTracker,
                viewModelFactory,
                settingsRepository,
                rawDataProvider
        );
        // The view is set before the presenter is stored in the fragment's field, so it already
        // points back at this fragment once published.
        settingsPresenter.view = this;
        presenter = settingsPresenter;
    }

    @Override
    public final void onResume() {
        super.onResume();

        // The title is set on every resume, not only once in onCreate, so it is reapplied whenever
        // the screen comes back.
        setTitleRes(R.string.drawer_my_subscriptions);
    }
}
