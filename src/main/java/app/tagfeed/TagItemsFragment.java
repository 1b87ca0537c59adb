/*
 * Screen fragment for one tag's feed. onCreate reads the tag from its arguments, takes each
 * dependency from the app component with a non-null check, and wires a kind 0 TagItemsFetchTask
 * into a TagItemsLoader. It then builds a TagItemsDataSource over them and installs it as the
 * presenter. onResume writes the tag into the activity and action bar titles.
 */
package app.tagfeed;

import app.screen.ScreenModule;

import android.app.ActionBar;
import android.app.Activity;
import android.os.Bundle;

import core.StringResolver;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.comments.CommentJsonParser;
import app.concurrent.MainThreadExecutor;
import app.di2.AppComponent;
import app.di2.MessageDialogHelper;
import app.inject.Provider2;
import app.feed4.PlaybackSession;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;
import app.threading.PostingExecutor;
import app.util2.AppHelper;

import com.pelrano.memedroid.R;

import app.display.RawDataProvider;

import app.results.ResultCache;

import sync.SyncScheduler;

/**
 * Fragment showing the feed of items for one tag.
 */
public class TagItemsFragment extends PlaybackSession {

    /**
     * Set in onCreate from the arguments; when the key is absent it stays null, and the formatted
     * strings then show "null".
     */
    public String tag;

    @Override
    public final String getEmptyMessage() {
        // The tag is passed as the format argument of feed_for_tag_formatted.
        return getString(R.string.feed_for_tag_formatted, tag);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getArguments must be non-null; a fragment created without arguments throws
        // NullPointerException here.
        tag = getArguments().getString("btg_Ik8J7Sd_2flP");

        AppComponent appComponent = getAppComponent();
        MessageDialogHelper messageDialogHelper = getNavigator();

        CommentJsonParser commentJsonParser = new CommentJsonParser();

        // The same module supplies the navigator, dialog factory, settings and analytics, and
        // later the two Provider2 fields, so all of them share one set of inputs.
        ScreenModule module = new ScreenModule(
                messageDialogHelper,
                commentJsonParser,
                appComponent);
        this.agreement = module.provideNavigator();
        this.dialogFactory = module.provideDialogFactory();
        this.settings = module.provideSettings();
        this.analytics = module.provideAnalytics();

        this.channelRegistry = AppHelper.requireNonNull(
                appComponent.getSessionCache(),
                "Cannot return null from a non-@Nullable component method");

        // Loader
        MainThreadExecutor mtr = AppHelper.requireNonNull(
                appComponent.getDatabaseProvider(),
                "Cannot return null from a non-@Nullable component method");
        // The component's method names do not match the types they return; each result is assigned
        // by type, so the wiring depends on those methods keeping their return types.
        PostingExecutor ppe = AppHelper.requireNonNull(
                appComponent.getSqlCache(),
                "Cannot return null from a non-@Nullable component method");
        // The cast runs before requireNonNull, so a provider returning another type throws
        // ClassCastException instead of the null message.
        TagItemsRepository itemRepository = AppHelper.requireNonNull(
                (TagItemsRepository) appComponent.notificationProvider.get(),
                "Cannot return null from a non-@Nullable component method");

        // Kind 0 makes the task call fetchTaggedItems on this repository; one task instance is
        // reused for every page.
        TagItemsFetchTask cm = new TagItemsFetchTask(mtr, ppe, itemRepository, 0);

        // The single-argument constructor fixes the loader to kind 0 with page 1.
        TagItemsLoader loader = new TagItemsLoader(cm);

        // Data source
        ResponseUtils itemConverter = new ResponseUtils(0);

        StringResolver resolver = AppHelper.requireNonNull(
                appComponent.getBluetoothProvider(),
                "Cannot return null from a non-@Nullable component method");

        // Read from the module's fields rather than a provide method, unlike the four values
        // above.
        Provider2 componentFactory = module.componentFactory;

        PlayerHolder playerHolder = AppHelper.requireNonNull(
                appComponent.getJobScheduler(),
                "Cannot return null from a non-@Nullable component method");

        MemCache memCache = AppHelper.requireNonNull(
                appComponent.getWifiProvider(),
                "Cannot return null from a non-@Nullable component method");

        SyncScheduler syncScheduler = AppHelper.requireNonNull(
                appComponent.getAnalyticsEngine(),
                "Cannot return null from a non-@Nullable component method");

        ListenerRegistry listenerRegistry = AppHelper.requireNonNull(
                appComponent.getCaptchaProvider(),
                "Cannot return null from a non-@Nullable component method");


        ResultCache resultCache = AppHelper.requireNonNull(
                appComponent.getAnalyticsTracker(),
                "Cannot return null from a non-@Nullable component method");


        Provider2 providerFactory = module.providerFactory;

        AdAnalytics analyticsManager = AppHelper.requireNonNull(appComponent.getSettingsRepository(),
                "Cannot return null from a non-@Nullable component method");


        RawDataProvider rawDataProvider = AppHelper.requireNonNull(
                appComponent.getRawDataProvider(),
                "Cannot return null from a non-@Nullable component method");

        // The argument order follows the TagItemsDataSource constructor, where componentFactory
        // and providerFactory are both Provider2 and could be swapped without a compile error.
        TagItemsDataSource tagItemsDataSource = new TagItemsDataSource(
                loader,
                itemConverter,
                resolver,
                componentFactory,
                playerHolder,
                memCache,
                syncScheduler,
                listenerRegistry,
                resultCache,
                providerFactory,
                analyticsManager,
                rawDataProvider);

        // The presenter is given its view before it is installed, so the fragment is already
        // attached when the presenter is first used.
        tagItemsDataSource.view = this;
        // The loader reads tag only inside loadFirst and loadNext, so setting it after
        // construction is enough as long as it happens before any load.
        loader.tag = tag;

        this.presenter = tagItemsDataSource;
    }

    // ── Title ─────────────────────────────────────────────────────────────────

    @Override
    public final void onResume() {
        super.onResume();
        // Built before the activity check so the same string goes to both titles.
        String title = getString(R.string.feed_for_tag, tag);
        Activity activity = getActivity();
        // getActivity is null when the fragment is detached; the title update is then skipped.
        if (activity != null) {
            ActionBar actionBar = activity.getActionBar();
            // Devices without a framework action bar still get the activity title set below.
            if (actionBar != null) {
                actionBar.setTitle(title);
            }
            activity.setTitle(title);
        }
    }
}
