/*
 * Sets up the gallery screen when the fragment is created and gives the presenter the item ids to
 * page through. onCreate reads the ids and the selected id from the arguments and builds a
 * DependencyGraph from the navigator and app component. It then gathers the presenter's
 * dependencies from both sources and links presenter and fragment to each other before seeding the
 * paged list. onViewCreated clears the feedback controller's refresh state and hides its loader
 * view.
 */
package app.gallery3;


import graph.DependencyGraph;

import app.di2.AppComponent;

import app.di2.MessageDialogHelper;

import android.os.Bundle;
import android.view.View;

import java.util.ArrayList;

import app.gallery4.PlayerHolder;
import paging.ItemStateHolder;

import app.feed4.PermissionFragment;

import app.util3.SessionStore;

import app.comments.CommentJsonParser;
import app.ads2.ResponseUtils;
import app.util2.AppHelper;
import views.ProfileAdapter;
import core.StringResolver;
import app.feed4.FeedbackAdapterDelegate;
import sync.SyncScheduler;
import app.listeners.ListenerRegistry;
import app.analytics.AdAnalytics;
import app.results.ResultCache;
import app.media.MediaTaskHandler;
import app.gallery4.MemCache;
import app.feed.PageLoadCallback;
import app.inject.Provider2;
import display.DeviceDensityUtils;
public class GalleryFragment extends PermissionFragment {
    /**
     * Boxed copy of the long-array argument in argument order; duplicates are kept here and are
     * dropped only inside PagedItemList.setItems.
     */
    public ArrayList itemIds;
    public long selectedId;
    public GalleryPresenter presenter;

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        this.itemIds = new ArrayList();
        // Reads the keys that GalleryPagerFragment.newInstance writes. When no long array is
        // stored under this key, Bundle.getLongArray returns null and the for-each loop throws
        // NullPointerException.
        for (long j : getArguments().getLongArray("gbif_gIlTBbT2Pk7NqgozXSdw")) {
            this.itemIds.add(Long.valueOf(j));
        }
        this.selectedId = getArguments().getLong("gbif_X1D1yCN8vCq9SKMdPGKj", 0);
        AppComponent dMComponent = getAppComponent();
        MessageDialogHelper effectivebreakfastDispatcher = getNavigator();
        CommentJsonParser dMPermissionDelegate = new CommentJsonParser();
        // One graph per onCreate call supplies the adapter, navigator, settings, analytics, paged
        // list and both Provider2 factories used below.
        DependencyGraph graph = new DependencyGraph(effectivebreakfastDispatcher, dMPermissionDelegate, dMComponent);
        ProfileAdapter dMPager = new ProfileAdapter((FeedbackAdapterDelegate) graph.feedAdapterDelegateProvider.get());
        this.adapter = dMPager;
        this.agreement = graph.provideNavigator();
        DeviceDensityUtils dMDeviceDensityUtils = (DeviceDensityUtils) dMComponent.densityUtilsProvider.get();
        AppHelper.checkNotNull(dMDeviceDensityUtils, "Cannot return null from a non-@Nullable component method");
        SessionStore seki = (SessionStore) dMComponent.authStore.get();
        // getClass() is called only to throw NullPointerException when appModule is null; its
        // result is discarded.
        dMComponent.appModule.getClass();
        this.settings = graph.provideSettings();
        this.analytics = graph.provideAnalytics();
        PagedItemList pagedList = graph.providePagedItemList();
        ResponseUtils rU = new ResponseUtils(0);
        StringResolver theme2 = dMComponent.getBluetoothProvider();
        AppHelper.checkNotNull(theme2, "Cannot return null from a non-@Nullable component method");
        ItemStateHolder musDownloadManager = new ItemStateHolder();
        SyncScheduler mStore = dMComponent.getAnalyticsEngine();
        AppHelper.checkNotNull(mStore, "Cannot return null from a non-@Nullable component method");
        MediaTaskHandler vmIdMapper = new MediaTaskHandler(musDownloadManager, mStore);
        Provider2 componentFactory2 = graph.componentFactory;
        PlayerHolder pls = dMComponent.getJobScheduler();
        AppHelper.checkNotNull(pls, "Cannot return null from a non-@Nullable component method");
        MemCache dS = dMComponent.getWifiProvider();
        AppHelper.checkNotNull(dS, "Cannot return null from a non-@Nullable component method");
        // The same component method is called a second time; this result becomes the presenter's
        // favoritesStore, while the first one went into MediaTaskHandler.
        SyncScheduler mStore2 = dMComponent.getAnalyticsEngine();
        AppHelper.checkNotNull(mStore2, "Cannot return null from a non-@Nullable component method");
        ListenerRegistry store = dMComponent.getCaptchaProvider();
        AppHelper.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
        ResultCache prefManager = dMComponent.getAnalyticsTracker();
        AppHelper.checkNotNull(prefManager, "Cannot return null from a non-@Nullable component method");
        Provider2 providerFactory2 = graph.providerFactory;
        AdAnalytics anal = dMComponent.getSettingsRepository();
        AppHelper.checkNotNull(anal, "Cannot return null from a non-@Nullable component method");
        // Argument order matters: graph.providerFactory becomes the presenter's dataSource, which
        // updateCurrentItem casts to AnalyticsSession, and anal becomes analyticsLogger, which it
        // casts to UserRegisterTracker.
        GalleryPresenter dMPresenter = new GalleryPresenter(pagedList, rU, theme2, vmIdMapper, componentFactory2, pls, dS, mStore2, store, prefManager, providerFactory2, anal);
        this.presenter = dMPresenter;
        // Must be set before any presenter method runs, because they all dereference fragment
        // without a null check.
        dMPresenter.fragment = this;
        GalleryPresenter dMPresenter2 = dMPresenter;
        ArrayList arrayList = this.itemIds;
        // The selected id becomes both the pending view id and the anchor for
        // PagedItemList.loadFirst; pagedList2 is the same object as pagedList.
        long anchorId = dMPresenter2.pendingViewId = this.selectedId;
        dMPresenter2.pagedList2.setItems(anchorId, arrayList);
        this.feedPresenter = this.presenter;
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        // Clears the refreshing flag and sets the loader's view to View.GONE (8).
        PageLoadCallback musItemLoader = (PageLoadCallback) this.feedbackController.waiter;
        musItemLoader.refreshing = false;
        ((View) musItemLoader.waiter).setVisibility(8);
    }
}
