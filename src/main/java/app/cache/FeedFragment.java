/*
 * Shows the top-items feed for one period: day, week, month or all time. newInstance stores the
 * period as a code in the fragment arguments, and onCreate decodes it into feedType. onCreate then
 * pulls services from the AppComponent and wires a FeedFetchTask into a FeedLoader, which an
 * ImagePreloader presenter drives with this fragment as its view. onResume sets the title from the
 * same period code, using the same split of 1, 2, 3 and anything else that TopItemsFetcher uses
 * for the request's period parameter.
 */
package app.cache;

import app.analytics.AdAnalytics;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.di2.AppComponent;
import app.inject.Provider2;
import app.feed4.PlaybackSession;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.screen.ScreenModule;
import app.listeners.ListenerRegistry;
import app.notify.ChannelRegistry;
import core.StringResolver;
import app.ads2.ResponseUtils;
import app.prefs.PreferenceCache;
import app.prefs.PreferenceStore;
import app.queue.EventQueueHolder;
import app.results.ResultCache;
import sync.SyncScheduler;
import app.threading.PostingExecutor;
import app.time.TimeSource2;
import app.display.DisplayModeResolver;
import app.di2.MessageDialogHelper;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Objects;
import com.pelrano.memedroid.R;

public class FeedFragment extends PlaybackSession {
    public int feedType;

    /**
     * Create the fragment through this factory rather than the constructor: onCreate reads the
     * arguments without a null check, so a fragment without them fails there.
     */
    public static FeedFragment newInstance(final int i) {
        final FeedFragment fragment = new FeedFragment();
        final Bundle args = new Bundle();
        args.putInt("dImjNYUh/gS_9skG2", DisplayModeResolver.toCode(i));
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public final boolean isMemoryPersistent() {
        return true;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The stored code is used as an index into the array from codes(4), so it must be a valid
        // index. A missing key reads as 0 and picks the first entry.
        final int[] codes = DisplayModeResolver.codes(4);
        final Bundle args = this.getArguments();
        final int arg = args.getInt("dImjNYUh/gS_9skG2", 0);
        this.feedType = codes[arg];
        final AppComponent comp = this.getAppComponent();
        // getClass() serves only as a null check: it throws NullPointerException when there is no
        // component, before any provider is used.
        comp.getClass();
        final MessageDialogHelper nav = this.getNavigator();

        final ScreenModule vm = new ScreenModule(nav, new CommentJsonParser(), comp);
        this.agreement = vm.provideNavigator();
        this.dialogFactory = vm.provideDialogFactory();
        this.settings = vm.provideSettings();
        this.analytics = vm.provideAnalytics();
        final ChannelRegistry channelRegistry = comp.getSessionCache();
        // Each requireNonNull makes a null from the component fail at once with this message
        // instead of later inside the presenter.
        Objects.requireNonNull(channelRegistry, "Cannot return null from a non-@Nullable component method");
        this.channelRegistry = channelRegistry;
        // The provider results are cast without checks. The component must bind these providers to
        // a MainThreadExecutor, a PostingExecutor and a TopItemsFetcher, or onCreate throws
        // ClassCastException.
        final MainThreadExecutor mainExecutor = (MainThreadExecutor) comp.databaseProvider.get();
        final PostingExecutor executor = (PostingExecutor) comp.sqlCache.get();
        final TopItemsFetcher fetcher = (TopItemsFetcher) comp.soundProvider.get();
        final FeedFetchTask task = new FeedFetchTask(mainExecutor,executor,fetcher);
        // The FeedFetchTask constructor of FeedLoader puts the loader in mode 0, the top-items
        // path.
        FeedLoader loader = new FeedLoader(task);

        final ResponseUtils utils = new ResponseUtils(0);
        final StringResolver resolver = comp.getBluetoothProvider();
        Objects.requireNonNull(resolver, "Cannot return null from a non-@Nullable component method");
        final Provider2 navigator = vm.componentFactory;
        final PlayerHolder holder = comp.getJobScheduler();
        Objects.requireNonNull(holder, "Cannot return null from a non-@Nullable component method");
        final MemCache cache = comp.getWifiProvider();
        Objects.requireNonNull(cache, "Cannot return null from a non-@Nullable component method");
        final SyncScheduler scheduler = comp.getAnalyticsEngine();
        Objects.requireNonNull(scheduler, "Cannot return null from a non-@Nullable component method");
        final ListenerRegistry registry = comp.getCaptchaProvider();
        Objects.requireNonNull(registry, "Cannot return null from a non-@Nullable component method");
        final ResultCache results = comp.getAnalyticsTracker();
        Objects.requireNonNull(results, "Cannot return null from a non-@Nullable component method");
        final Provider2 factory = vm.providerFactory;
        final EventQueueHolder eventQueueHolder = (EventQueueHolder) comp.eventProvider.get();
        Objects.requireNonNull(eventQueueHolder, "Cannot return null from a non-@Nullable component method");

        final AdAnalytics adAnalytics = comp.getSettingsRepository();
        Objects.requireNonNull(adAnalytics, "Cannot return null from a non-@Nullable component method");

        final SharedPreferences preferences =  comp.getSharedPreferences();
        final PreferenceStore preferenceStore = new PreferenceStore(preferences);
        final PreferenceCache preferenceCache = new PreferenceCache(preferenceStore);

        final TimeSource2 timeSource = comp.getRawDataProvider();
        Objects.requireNonNull(timeSource, "Cannot return null from a non-@Nullable component method");
        // The fourteen arguments are passed by position, so their order must match the
        // ImagePreloader constructor.
        final ImagePreloader preloader = new ImagePreloader(loader,utils,resolver,navigator,holder,cache,scheduler,registry,results,factory,eventQueueHolder,adAnalytics,preferenceCache,timeSource);

        preloader.view = this;
        // A chained assignment copies feedType into both the presenter's mode and settings.page.
        // The presenter is stored in the fragment only after this setup is done.
        int num = preloader.mode = this.feedType;

        preloader.settings.page = num;

        this.presenter = preloader;
    }

    @Override
    public final void onResume() {
        super.onResume();
        final int feedType = this.feedType;
        // Example: a feedType whose code is 2 gets drawer_top_month. Code 0, or any code outside 1
        // to 3, falls to drawer_top_day.
        final int id = DisplayModeResolver.toCode(feedType);
        int title;
        switch (id) {
            case 1:
                title = R.string.drawer_top_week;
                break;
            case 2:
                title = R.string.drawer_top_month;
                break;
            case 3:
                title = R.string.drawer_top_ever;
                break;
            default:
                title = R.string.drawer_top_day;

        }
        this.setTitleRes(title);
    }
}
