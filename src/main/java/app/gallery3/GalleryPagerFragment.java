/*
 * Creates the paging variant of the gallery screen. newInstance packs a selected id and a list of
 * item ids into fragment arguments, and onCreate unpacks them and wires a SettingsComponent as the
 * presenter. The wiring follows GalleryFragment.onCreate, adds a dialog factory and a channel
 * registry, and passes a RawDataProvider as the presenter's last argument. The presenter gets this
 * fragment as its view and the selected id as lastLoadTime, and the paged list is seeded before
 * the presenter is handed to the superclass.
 */
package app.gallery3;

import app.inject.Provider2;

import graph.DependencyGraph;

import app.di2.AppComponent;

import app.di2.MessageDialogHelper;

import android.os.Bundle;

import java.util.ArrayList;

import app.gallery4.PlayerHolder;
import app.gallery4.MemCache;

import app.feed4.PlaybackSession;

import app.comments.CommentJsonParser;
import app.notify.ChannelRegistry;
import app.ads2.ResponseUtils;
import core.StringResolver;
import app.util2.AppHelper;
import app.settings.SettingsComponent;
import sync.SyncScheduler;
import app.listeners.ListenerRegistry;
import app.analytics.AdAnalytics;
import app.results.ResultCache;
import app.display.RawDataProvider;

public class GalleryPagerFragment extends PlaybackSession {
    public ArrayList itemIds;
    public long selectedId;
    public SettingsComponent presenter;

    /**
     * Copies the ids into a primitive array because the Bundle stores long[] rather than a list; a
     * null element throws NullPointerException on unboxing. Example: selectedId 42 with ids [7,
     * 42, 9] stores the array {7, 42, 9} and the long 42.
     */
    public static GalleryPagerFragment newInstance(long selectedId, ArrayList itemIds) {
        long[] arr = new long[itemIds.size()];
        for (int i = 0; i < itemIds.size(); i++) {
            arr[i] = (Long) itemIds.get(i);
        }
        GalleryPagerFragment f = new GalleryPagerFragment();
        Bundle args = new Bundle();
        // These keys must match the ones read by onCreate here and by GalleryFragment.onCreate.
        args.putLongArray("gbif_gIlTBbT2Pk7NqgozXSdw", arr);
        args.putLong("gbif_X1D1yCN8vCq9SKMdPGKj", selectedId);
        f.setArguments(args);
        return f;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.itemIds = new ArrayList();
        for (long j : getArguments().getLongArray("gbif_gIlTBbT2Pk7NqgozXSdw")) {
            this.itemIds.add(Long.valueOf(j));
        }
        // A missing key gives 0, which then reaches the presenter and the paged list as the
        // anchor.
        this.selectedId = getArguments().getLong("gbif_X1D1yCN8vCq9SKMdPGKj", 0);
        AppComponent component = getAppComponent();
        MessageDialogHelper helper = getDialogHelper();
        CommentJsonParser dMPermissionDelegate = new CommentJsonParser();
        DependencyGraph graph = new DependencyGraph(helper, dMPermissionDelegate, component);
        this.agreement = graph.provideNavigator();
        this.dialogFactory = graph.provideDialogFactory();
        this.settings = graph.provideSettings();
        this.analytics = graph.provideAnalytics();
        ChannelRegistry nS = component.getSessionCache();
        // Each checkNotNull here and below fails fast with the same message when a component
        // method returns null, so null never reaches the SettingsComponent.
        AppHelper.checkNotNull(nS, "Cannot return null from a non-@Nullable component method");
        this.channelRegistry = nS;
        PagedItemList longList = graph.providePagedItemList();
        ResponseUtils rU = new ResponseUtils(0);
        StringResolver theme = component.getBluetoothProvider();
        AppHelper.checkNotNull(theme, "Cannot return null from a non-@Nullable component method");
        Provider2 componentFactory2 = graph.componentFactory;
        PlayerHolder pls = component.getJobScheduler();
        AppHelper.checkNotNull(pls, "Cannot return null from a non-@Nullable component method");
        MemCache dS2 = component.getWifiProvider();
        AppHelper.checkNotNull(dS2, "Cannot return null from a non-@Nullable component method");
        SyncScheduler mStore = component.getAnalyticsEngine();
        AppHelper.checkNotNull(mStore, "Cannot return null from a non-@Nullable component method");
        ListenerRegistry store = component.getCaptchaProvider();
        AppHelper.checkNotNull(store, "Cannot return null from a non-@Nullable component method");
        ResultCache prefManager = component.getAnalyticsTracker();
        AppHelper.checkNotNull(prefManager, "Cannot return null from a non-@Nullable component method");
        Provider2 providerFactory2 = graph.providerFactory;
        AdAnalytics anal = component.getSettingsRepository();
        AppHelper.checkNotNull(anal, "Cannot return null from a non-@Nullable component method");
        RawDataProvider localyticsHelper = component.getRawDataProvider();
        AppHelper.checkNotNull(localyticsHelper, "Cannot return null from a non-@Nullable component method");
        SettingsComponent settingsComponent = new SettingsComponent(longList, rU, theme, componentFactory2, pls, dS2, mStore, store, prefManager, providerFactory2, anal, localyticsHelper);
        this.presenter = settingsComponent;
        // The back reference is set before the list is seeded and before the presenter is handed
        // to the superclass.
        settingsComponent.view = this;
        ArrayList arrayList = this.itemIds;
        settingsComponent.lastLoadTime = this.selectedId;
        // Stores a deduplicated copy of the ids together with the anchor; no page load starts
        // here.
        longList.setItems(this.selectedId, arrayList);
        // This class declares its own presenter field, which hides the inherited one, so
        // super.presenter is needed to give the superclass the same object.
        super.presenter = this.presenter;
    }
}
