/*
 * Hosts the main drawer screens and three interstitial ads, labelled start, comments and menu. A
 * tab number travels as an intent extra: createTabIntent writes it, and onCreate and onNewIntent
 * read it. openTab maps that number to a DrawerItem, createFragment builds the matching fragment,
 * and the drawer selection and analytics screen name are updated before the content is swapped.
 * onCreate must run first, because it fills components and analyticsHolder, which openTab and
 * every later callback dereference. onStart, onResume, onPause, onStop and onDestroy forward to
 * all three interstitials, while back-stack changes and new intents decide whether one is shown or
 * scheduled.
 */
package com.pelrano.memedroid;

import app.cache.FeedFragment;

import app.screens.CommentHostActivity;

import app.feed4.ScreenHost;

import app.http.HttpRequest;

import app.comments.CommentJsonParser;

import app.reporting.AppCallbacks;

import app.drawer.DrawerItem;

import app.tabs.TaskRunnable;

import app.analytics.AdAnalytics;

import app.analytics.UserRegisterTracker;

import app.interstitial.InterstitialPresenter;

import app.config2.SessionConfig;

import app.ads3.AdManager;

import app.core.AppCoordinator;

import app.di2.MessageDialogHelper;

import app.di2.AppComponent;

import app.prefs.PrefsEditor;

import app.util2.AppHelper;

import app.util2.SessionManager;

import app.feed6.FeedActivity;

import app.settings.SettingsFragment;

import app.favorites.FavoritesFragment;

import app.favorites.SelectionCallback;

import app.uploads.ui.UploadedItemsFragment;

import app.chat.conversation.ConversationFragment;

import app.random.RandomItemsFragment;

import app.gallery3.GalleryPagerFragment;

import app.screens.MasterRedirectHelper;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.firebase.messaging.FirebaseMessaging;

import java.util.ArrayList;

public class MasterActivity extends CommentHostActivity implements ScreenHost, SelectionCallback {
    public static final int defaultIndex = 0;

    /**
     * Holds the ad manager, the interstitial coordinator and the start, comments and menu
     * presenters. It is built once in onCreate and is null before that.
     */
    public HttpRequest components;
    /**
     * Analytics source whose logger context openTab uses for screen tracking; it is assigned in
     * onCreate before the first openTab call.
     */
    public AdAnalytics analyticsHolder;

    /**
     * Builds an intent that restarts the task with this activity and carries the tab number
     * openTab understands. Public values 1..10 are translated: desiredTab 2 is stored as 10, which
     * openTab turns into TOP_DAY. desiredTab 1 stores 3, which openTab has no case for, so it
     * opens MAIN_GALLERY.
     */
    public static Intent createTabIntent(Context context, int desiredTab) {
        Intent intent = Intent.makeRestartActivityTask(new ComponentName(context, MasterActivity.class));
        int tab;
        switch (desiredTab) {
            case 1:
                tab = 3;
                break;
            case 2:
                tab = 10;
                break;
            case 3:
                tab = 11;
                break;
            case 4:
                tab = 12;
                break;
            case 5:
                tab = 13;
                break;
            case 6:
                tab = 4;
                break;
            case 7:
                tab = 5;
                break;
            case 8:
                tab = 6;
                break;
            case 9:
                tab = 7;
                break;
            case 10:
                tab = 14;
                break;
            default:
                // Any desiredTab outside 1..10 throws a NullPointerException through throw null,
                // so callers must pass a value in that range.
                throw null;
        }
        // onCreate and onNewIntent read this same extra key, and both default to 3 when it is
        // absent.
        intent.putExtra("ImuJ/j8Kiohk,mMNhac", tab);
        return intent;
    }

    @Override
    public final Fragment createContentFragment() {
        // Returns null because the content comes from openTab, which onCreate calls on a fresh
        // start.
        return null;
    }

    @Override
    public final AppCoordinator createDrawerController() {
        return new MasterRedirectHelper(this, this);
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return null;
    }

    @Override
    public final void selectMenuItem(DrawerItem drawerItem) {
        // Routing goes through the drawer controller rather than createFragment, so drawer taps and
        // intent-driven tabs follow separate paths.
        drawerController.routeTo(drawerItem);
    }

    @Override
    public final void onBackStackShrunk() {
        HttpRequest components = this.components;
        // The minimum interval comes from the primary config, the same one onBackStackGrown
        // checks.
        AppCoordinator settings = (AppCoordinator) ((AdManager) components.adManager).getSettings().appCoordinator;
        InterstitialPresenter commentsInterstitialController = (InterstitialPresenter) components.commentsPresenter;
        if (commentsInterstitialController.interstitial.started) {
            AppCoordinator coordinator = (AppCoordinator) components.coordinator;
            long minInterval = ((SessionConfig) settings.primary).endTime;
            // With no stored value the last show time is 0, so the elapsed time equals the current
            // epoch millis and the check passes. Math.abs also counts a stored time that lies
            // ahead of the clock as elapsed.
            long lastShown = ((SharedPreferences) coordinator.secondary).getLong("iuh_interKSkuNu)2fvs_2fsa0", 0L);
            // only once the placement's minimum interval since the last interstitial has passed
            if (Math.abs(System.currentTimeMillis() - lastShown) >= minInterval && commentsInterstitialController.interstitial.started) {
                // The task is posted 80 ms later on the presenter's main-thread handler rather
                // than run inline, so it runs after this callback returns.
                InterstitialPresenter.MAIN_HANDLER.postDelayed(new TaskRunnable(commentsInterstitialController, 6), 80L);
            }
        }
    }

    @Override
    public final void onBackStackGrown() {
        HttpRequest components = this.components;
        AppCoordinator settings = (AppCoordinator) ((AdManager) components.adManager).getSettings().appCoordinator;
        boolean showInterstitials = true;
        // The comments interstitial is shown with false whenever the coordinator approves the
        // primary config. Unlike onBackStackShrunk, there is no started or interval check here.
        if (!((AppCoordinator) components.coordinator).shouldShowInterstitial((SessionConfig) settings.primary)) {
            showInterstitials = false;
        }
        if (showInterstitials) {
            ((InterstitialPresenter) components.commentsPresenter).show(false);
        }
    }

    /**
     * Numbers with no case fall back to MAIN_GALLERY, including the default 3 from onCreate. For
     * example, 14 gives CHAT and 6 gives MY_SUBSCRIPTIONS.
     */
    public final void openTab(int menuItemId) {
        DrawerItem menuItem = DrawerItem.MAIN_GALLERY;
        DrawerItem desiredItem;

        switch (menuItemId) {
            case 4:
                desiredItem = DrawerItem.MODERATION;
                break;
            case 5:
                desiredItem = DrawerItem.RANDOM_GALLERY;
                break;
            case 6:
                desiredItem = DrawerItem.MY_SUBSCRIPTIONS;
                break;
            case 7:
                desiredItem = DrawerItem.FAVORITES;
                break;
            case 10:
                desiredItem = DrawerItem.TOP_DAY;
                break;
            case 11:
                desiredItem = DrawerItem.TOP_WEEK;
                break;
            case 12:
                desiredItem = DrawerItem.TOP_MONTH;
                break;
            case 13:
                desiredItem = DrawerItem.TOP_EVER;
                break;
            case 14:
                desiredItem = DrawerItem.CHAT;
                break;
            default:
                desiredItem = menuItem;
                break;
        }

        Fragment activity2 = createFragment(desiredItem);
        DrawerItem selectedItem = desiredItem;
        // createFragment returns null for items it has no case for, so the gallery is tried
        // instead and becomes the selected item. This keeps the drawer highlight and the analytics
        // name matched to what is shown.
        if (activity2 == null) {
            activity2 = createFragment(menuItem);
            selectedItem = menuItem;
        }
        AdAnalytics panelIdMap = this.analyticsHolder;
        UserRegisterTracker instance = (UserRegisterTracker) panelIdMap;
        // The screen name is "Master_" plus the enum name, for example Master_TOP_WEEK.
        FirebaseAnalytics.getInstance(instance.logger.context).setCurrentScreen(this, "Master_" + selectedItem, null);

        // The drawer highlight is set before the fragment swap.
        this.drawerView.setCurrentItem(selectedItem);
        replaceFragment(activity2, "OkiKugmKbDgnDAxAd2", false, null, 0, 0, 0, 0);
    }

    /**
     * Picks a fragment by the item's ordinal. Ordinals 3 to 6 give FeedFragment with arguments 1
     * to 4, so ordinal 5 gives newInstance(3).
     */
    public final Fragment createFragment(DrawerItem item) {
        // cases follow the declaration order of DrawerItem
        switch (item.ordinal()) {
            case 2:
                return new FeedActivity();
            case 3:
                return FeedFragment.newInstance(1);
            case 4:
                return FeedFragment.newInstance(2);
            case 5:
                return FeedFragment.newInstance(3);
            case 6:
                return FeedFragment.newInstance(4);
            case 7:
                // Ordinal 7 breaks out to the shared RandomItemsFragment return below.
                break;
            case 8:
                SessionManager factory = (SessionManager) AppHelper.getInstance(this);
                // Ordinal 8 yields SettingsFragment only for a logged-in session; otherwise it
                // also falls through to RandomItemsFragment.
                if (factory.getSessionStore().isLoggedIn()) {
                    return new SettingsFragment();
                }
                break;
            case 9:
                return new FavoritesFragment();
            case 10:
                return new UploadedItemsFragment();
            case 12:
                return new ConversationFragment();
            // Ordinals 0, 1, 11 and anything above 12 return null, and openTab answers that with
            // its gallery fallback.
            default:
                return null;
        }
        return new RandomItemsFragment();
    }

    @Override
    public final void onItemsChosen(long firstItemId, ArrayList allItemIds) {
        GalleryPagerFragment pager = GalleryPagerFragment.newInstance(firstItemId, allItemIds);
        // Opens the pager at the chosen item over the whole id list. addToBackStack(null) lets
        // back return to the previous content.
        getSupportFragmentManager().beginTransaction().replace(R.id.content, pager).addToBackStack(null).commit();
    }

    @Override
    public final void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        // The banner stays shown unless any fragment in the manager is a ConversationFragment;
        // this is rechecked on every attach.
        boolean z = true;
        for (Fragment child : getSupportFragmentManager().getFragments()) {
            if (child instanceof ConversationFragment) {
                z = false;
            }
        }
        setBannerShown(z);
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        MessageDialogHelper messageDialogHelper = this.navigator;
        AppComponent appComponent = getDependency();
        // The factory creates three separate interstitial presenters, and each gets its own label
        // below.
        PrefsEditor presenterFactory = new PrefsEditor(messageDialogHelper, appComponent);
        AdManager adManager = appComponent.getCallbackRegistry();
        AppHelper.requireNonNull(adManager, "Cannot return null from a non-@Nullable component method");
        AppCoordinator adCoordinator = appComponent.createPrefsHelper();
        InterstitialPresenter startPresenter = presenterFactory.createInterstitialPresenter();
        InterstitialPresenter commentsPresenter = presenterFactory.createInterstitialPresenter();
        InterstitialPresenter menuPresenter = presenterFactory.createInterstitialPresenter();
        // components must be filled before openTab and the interstitial checks further down, since
        // they all read it.
        HttpRequest httpRequest = new HttpRequest(0);
        httpRequest.adManager = adManager;
        httpRequest.coordinator = adCoordinator;
        httpRequest.startPresenter = startPresenter;
        httpRequest.commentsPresenter = commentsPresenter;
        httpRequest.menuPresenter = menuPresenter;
        startPresenter.statusMessage = "start";
        commentsPresenter.statusMessage = "comments";
        menuPresenter.statusMessage = "menu";
        this.components = httpRequest;
        AdAnalytics repository = appComponent.getSettingsRepository();
        AppHelper.requireNonNull(repository, "Cannot return null from a non-@Nullable component method");
        // Set before openTab, which reads its logger context.
        this.analyticsHolder = repository;
        AppHelper.requireNonNull(appComponent.getDatabaseProvider(), "Cannot return null from a non-@Nullable component method");
        AppHelper.requireNonNull(appComponent.getSqlCache(), "Cannot return null from a non-@Nullable component method");
        appComponent.getLocaleRepository();
        AppHelper.requireNonNull(appComponent.getDatabaseProvider(), "Cannot return null from a non-@Nullable component method");
        AppHelper.requireNonNull(appComponent.getSqlCache(), "Cannot return null from a non-@Nullable component method");
        appComponent.getLocaleRepository();
        // A fresh start opens the tab from the launching intent, using 3 (the gallery fallback)
        // when the extra is missing. After recreation only the title saved in onSaveInstanceState
        // is restored, and openTab is not rerun.
        if (bundle == null) {
            openTab(getIntent().getIntExtra("ImuJ/j8Kiohk,mMNhac", 3));
        } else {
            setTitle(bundle.getString("kIkiJK(j/(njhG_a32"));
        }
        HttpRequest components2 = this.components;
        SessionConfig menuAdSettings = (SessionConfig) ((AppCoordinator) ((AdManager) components2.adManager).getSettings().appCoordinator).tertiary;
        // At creation the menu interstitial is shown only when its config is not enabled and the
        // coordinator approves it.
        if (!menuAdSettings.enabled && ((AppCoordinator) components2.coordinator).shouldShowInterstitial(menuAdSettings)) {
            ((InterstitialPresenter) components2.menuPresenter).show(false);
        }
        // Requests the messaging token and a topic subscription; the results go to the listeners,
        // so onCreate does not wait for them.
        FirebaseMessaging.getInstance().getToken().addOnCompleteListener(new CommentJsonParser());
        FirebaseMessaging.getInstance().subscribeToTopic("test_topic").addOnCompleteListener(new AppCallbacks(3));
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Releases all three interstitials after super.onDestroy.
        HttpRequest components2 = this.components;
        ((InterstitialPresenter) components2.commentsPresenter).interstitial.onDestroy();
        ((InterstitialPresenter) components2.menuPresenter).interstitial.onDestroy();
        ((InterstitialPresenter) components2.startPresenter).interstitial.onDestroy();
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes getIntent return this intent rather than the one that first created the
        // activity.
        setIntent(intent);
        openTab(intent.getIntExtra("ImuJ/j8Kiohk,mMNhac", 3));
        HttpRequest components2 = this.components;
        AppCoordinator settings = (AppCoordinator) ((AdManager) components2.adManager).getSettings().appCoordinator;
        InterstitialPresenter menuPresenter = (InterstitialPresenter) components2.menuPresenter;
        boolean loaded = menuPresenter.interstitial.started;
        AppCoordinator coordinator = (AppCoordinator) components2.coordinator;
        SessionConfig menuAdSettings = (SessionConfig) settings.tertiary;
        // Uses the same started-and-interval gate as onBackStackShrunk, but for the menu presenter
        // and its tertiary config.
        if (loaded) {
            long minInterval = menuAdSettings.endTime;
            long lastShown = ((SharedPreferences) coordinator.secondary).getLong("iuh_interKSkuNu)2fvs_2fsa0", 0L);
            if (Math.abs(System.currentTimeMillis() - lastShown) >= minInterval && menuPresenter.interstitial.started) {
                InterstitialPresenter.MAIN_HANDLER.postDelayed(new TaskRunnable(menuPresenter, 6), 80L);
            }
        }
        // Separately from the gate above, the menu interstitial is shown whenever the coordinator
        // approves, passing the config's enabled flag.
        if (coordinator.shouldShowInterstitial(menuAdSettings)) {
            menuPresenter.show(menuAdSettings.enabled);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Pauses all three interstitials.
        HttpRequest components2 = this.components;
        ((InterstitialPresenter) components2.commentsPresenter).interstitial.onPause();
        ((InterstitialPresenter) components2.menuPresenter).interstitial.onPause();
        ((InterstitialPresenter) components2.startPresenter).interstitial.onPause();
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Resumes all three interstitials.
        HttpRequest components2 = this.components;
        ((InterstitialPresenter) components2.commentsPresenter).interstitial.onResume();
        ((InterstitialPresenter) components2.menuPresenter).interstitial.onResume();
        ((InterstitialPresenter) components2.startPresenter).interstitial.onResume();
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The title is saved so onCreate can restore it after recreation, since openTab is skipped
        // then.
        bundle.putString("kIkiJK(j/(njhG_a32", getTitle().toString());
    }

    @Override
    public final void onStart() {
        super.onStart();
        HttpRequest components2 = this.components;
        AppCoordinator controller = (AppCoordinator) ((AdManager) components2.adManager).getSettings().appCoordinator;
        // The start interstitial uses the secondary config and is shown with true before the three
        // interstitials receive onStart.
        boolean showStart = ((AppCoordinator) components2.coordinator).shouldShowInterstitial((SessionConfig) controller.secondary);
        InterstitialPresenter startPresenter = (InterstitialPresenter) components2.startPresenter;
        if (showStart) {
            startPresenter.show(true);
        }
        ((InterstitialPresenter) components2.commentsPresenter).interstitial.onStart();
        ((InterstitialPresenter) components2.menuPresenter).interstitial.onStart();
        startPresenter.interstitial.onStart();
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Stops all three interstitials after super.onStop.
        HttpRequest components2 = this.components;
        ((InterstitialPresenter) components2.commentsPresenter).interstitial.onStop();
        ((InterstitialPresenter) components2.menuPresenter).interstitial.onStop();
        ((InterstitialPresenter) components2.startPresenter).interstitial.onStop();
    }
}
