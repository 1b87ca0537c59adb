package app.feed4;

import app.base.BaseFragment;
import app.di2.MessageDialogHelper;
import app.gallery4.BaseGalleryPresenter;
import app.ui3.PageViewHolder;

import screen.GalleryViews;

/**
 * Base of the gallery list screens (feeds, tags, random, uploads, settings pages): a fragment whose
 * presenter is a {@link BaseGalleryPresenter}. Subclasses create the presenter in onCreate and set
 * its view to this screen.
 */
public class PlaybackSession extends BaseFragment {
    /** The screen's presenter; null until the subclass's onCreate has built it. */
    public BaseGalleryPresenter presenter;

    /** The list's views (swipe refresh, feedback view, list); null while the screen has no view. */
    public GalleryViews views;

    /** Views of the page (title, buttons, content, progress); null while the screen has no view. */
    public PageViewHolder pageHolder;

    /** Follows which list item is visible and refreshes single items of the list adapter. */
    public app.feed5.FeedVisibilityTracker tracker;

    /**
     * Id of the item whose save waits for the storage permission; 0 when no save is pending.
     */
    public long pendingItemId;

    /** Key of the saved state that names the page kept in the memory cache. */
    public static final String PAGE_KEY = "ps_cached_page";

    /**
     * The list's views: the gallery layout in {@link #pageHolder} (its message label shows the item
     * actions' messages, its refresh button slides in when a kept page is old) and in {@link #views}.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(com.pelrano.memedroid.R.layout.fragment_gallery_feed, container, false);
        pageHolder = new PageViewHolder(1, view);
        pageHolder.headerView = new app.comments3.ApiResponse(pageHolder.titleView);
        pageHolder.listView = new AutoHideTimer(pageHolder.buttonView);
        views = new GalleryViews(view, (android.view.View) pageHolder.refreshLayout, pageHolder.detailView,
                pageHolder.contentView);
        return view;
    }

    /**
     * Shows the presenter's items in the list. The first view builds the list's adapter and starts
     * the presenter's load (from the page kept under the saved key, if any); a later view of the
     * same screen shows the items the presenter already has.
     */
    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        boolean firstView = tracker == null;
        if (firstView) {
            tracker = createTracker();
        }
        androidx.recyclerview.widget.RecyclerView list = (androidx.recyclerview.widget.RecyclerView) pageHolder.contentView;
        tracker.layoutManager = new androidx.recyclerview.widget.LinearLayoutManager(getActivity());
        tracker.recyclerView = list;
        list.setLayoutManager(tracker.layoutManager);
        list.setAdapter(tracker.adapter);
        list.addOnScrollListener(new app.feed5.FeedScrollListener(tracker));
        ((androidx.swiperefreshlayout.widget.SwipeRefreshLayout) pageHolder.refreshLayout)
                .setOnRefreshListener(new app.dispatch.MultiCallback(this, 0));
        android.view.View.OnClickListener retry = v -> presenter.config.restart();
        ((com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView) pageHolder.detailView)
                .setActionButtonOnClickListener(retry);
        pageHolder.buttonView.setOnClickListener(retry);
        if (firstView) {
            presenter.load(savedInstanceState == null ? null : savedInstanceState.getString(PAGE_KEY));
        } else {
            presenter.updateView();
        }
    }

    /**
     * The list's adapter and its visibility tracker: image and video items bound with their dates
     * and the presenter's favorites store, an ad slot from the app's ad units.
     */
    public app.feed5.FeedVisibilityTracker createTracker() {
        app.di2.AppComponent component = getAppComponent();
        app.image.ImageLoader imageLoader = component.getHttpClientProvider();
        app.gallery4.ListColors colors = new app.gallery4.ListColors();
        // the items' dates, relative to now
        app.media.MediaTaskHandler dates = new app.media.MediaTaskHandler(requireContext(), presenter.resultCache);
        app.feed5.ImageItemBinder images = new app.feed5.ImageItemBinder(imageLoader, dates, colors,
                presenter.scheduler);
        app.feed5.VideoItemBinder videos = new app.feed5.VideoItemBinder(imageLoader, new player.PlayerPool(),
                (AutoplayPolicy) component.draftStore.get(), dates, colors, presenter.scheduler,
                new app.feed3.SettingsStore(component.getSharedPreferences()));
        app.viewer.ViewerSession ads = new app.viewer.ViewerSession(
                app.ads3.AdManager.getInstance(requireContext()).loadAdUnit(), true);
        app.feed5.FeedAdapter adapter = new app.feed5.FeedAdapter(new app.feed5.FeedDelegate(images, videos, ads));
        adapter.host = new app.feedback.PlaybackHost(this, 4);
        app.feed5.FeedVisibilityTracker visibilityTracker = new app.feed5.FeedVisibilityTracker(adapter);
        visibilityTracker.host = adapter.host;
        return visibilityTracker;
    }

    /** Screens whose list is kept in memory save their page there, under the presenter's key. */
    @Override
    public void onSaveInstanceState(android.os.Bundle outState) {
        super.onSaveInstanceState(outState);
        if (presenter != null && isMemoryPersistent()) {
            app.pages.CachedPage page = new app.pages.CachedPage(new java.util.ArrayList(presenter.history.items),
                    presenter.selectedId, presenter.selectedIndex, presenter.lastError);
            outState.putString(PAGE_KEY, presenter.memCache.put(page, presenter.getDefaultTitle()));
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((androidx.recyclerview.widget.RecyclerView) pageHolder.contentView).clearOnScrollListeners();
        ((androidx.recyclerview.widget.RecyclerView) pageHolder.contentView).setAdapter(null);
        pageHolder = null;
        views = null;
    }

    @Override
    public void onStart() {
        super.onStart();
        tracker.onStart();
    }

    @Override
    public void onPause() {
        super.onPause();
        tracker.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
        tracker.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (tracker != null) {
            tracker.onDestroy();
        }
    }

    /** The host activity's dialog helper (see {@link BaseFragment#getNavigator()}). */
    public MessageDialogHelper getDialogHelper() {
        return getNavigator();
    }

    /** Scrolls the list to the item with the given id, when the screen has a view and holds that item. */
    public void scrollToItem(long itemId) {
        if (pageHolder == null || presenter == null
                || !(pageHolder.contentView instanceof androidx.recyclerview.widget.RecyclerView)) {
            return;
        }
        java.util.ArrayList items = presenter.history.items;
        for (int i = 0; i < items.size(); i++) {
            if (((app.media4.MediaItem) items.get(i)).id == itemId) {
                ((androidx.recyclerview.widget.RecyclerView) pageHolder.contentView).scrollToPosition(i);
                return;
            }
        }
    }

    /** Navigation from the list's items (host activity); from the screen graph (app.screen.ScreenModule). */
    public app.screen.ScreenNavigator agreement;

    /** The app's default preferences; from the screen graph. */
    public android.content.SharedPreferences settings;

    /** The app's analytics; from the screen graph. */
    public app.analytics.AdAnalytics analytics;

    /**
     * Whether the screen's list is kept in the memory cache when the screen goes; the main feeds
     * override it.
     */
    public boolean isMemoryPersistent() {
        return false;
    }

    /** The app's channel registry, taken from the component in the subclass's onCreate. */
    public app.notify.ChannelRegistry channelRegistry;

    /** Text shown when the list is empty; screens with their own text override it. */
    public String getEmptyMessage() {
        return getString(com.pelrano.memedroid.R.string.gallery_empty);
    }

    /**
     * Builds the share dialog of a list item (its createFragment; null for items that can't be
     * shared); from the screen graph, built on the app's share-url router.
     */
    public app.media.MediaTaskHandler dialogFactory;

    /** Asks for the storage permission before a save; the outcome comes back to onRequestPermissionsResult. */
    public final PermissionRequester permissionHelper = new PermissionRequester(this, 1);

    /** Set when the storage permission arrived while the screen was not resumed; the save runs on resume. */
    public boolean savePending;

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != permissionHelper.requestCode || grantResults.length == 0) {
            return;
        }
        for (int result : grantResults) {
            // A refusal drops the save; the item stays pending until the next save tap.
            if (result != android.content.pm.PackageManager.PERMISSION_GRANTED) {
                return;
            }
        }
        // The result arrives before the screen is resumed again, and dialogs wait for the resume.
        if (isResumed()) {
            savePendingItem();
        } else {
            savePending = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        tracker.onResume();
        if (savePending) {
            savePending = false;
            savePendingItem();
        }
    }

    /**
     * Opens the save dialog of the item waiting for the storage permission ({@link #pendingItemId}),
     * as the items' save action does when no permission is needed: image items and video items have
     * their own dialogs, other items and items no longer listed are skipped.
     */
    public void savePendingItem() {
        long itemId = pendingItemId;
        if (itemId == 0L || tracker == null || getFragmentManager() == null
                || getFragmentManager().findFragmentByTag("PmGtR4Rc&hBhJJ") != null) {
            return;
        }
        items.AdTarget item = null;
        for (Object candidate : tracker.adapter.items) {
            if (((items.AdTarget) candidate).id == itemId) {
                item = (items.AdTarget) candidate;
                break;
            }
        }
        if (item instanceof items.ImageFeedItem) {
            app.imagesave.SaveImageFragment saveImageFragment = new app.imagesave.SaveImageFragment();
            android.os.Bundle bundle = new android.os.Bundle();
            bundle.putString("LLoKIk9j78NxvDgMkd", ((items.ImageFeedItem) item).url);
            bundle.putLong("PokUJngUSDgA2f_d", item.timestamp);
            bundle.putString("IkIKuNU_FsUJGs", item.label);
            bundle.putString("OlYbuyjhFCjb8jFGx", item.watermark());
            saveImageFragment.setArguments(bundle);
            saveImageFragment.show(getFragmentManager(), "PmGtR4Rc&hBhJJ");
        } else if (item instanceof items.BannerTarget) {
            items.BannerTarget bannerTarget = (items.BannerTarget) item;
            app.imagesave.SaveImageDialog.newInstance(bannerTarget.id, bannerTarget.url, bannerTarget.label,
                    bannerTarget.timestamp, bannerTarget.watermark()).show(getFragmentManager(), "PmGtR4Rc&hBhJJ");
        }
    }
}
