/*
 * Drives a gallery screen: it owns the shared item list, gives it to the PagedLoader, and routes
 * list and loader events to the handler, updater and refresher objects. load must run first,
 * because it attaches those listeners and may restore a page saved in MemCache before any network
 * load starts. The view field must be set before applyPage, loadNextPageIfNeeded or updateView can
 * reach it, as each dereferences it. Subclasses shape cache expiry through getDelay and the title
 * through getDefaultTitle.
 */
package app.gallery4;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.error.RequestException;
import app.feed4.PlaybackSession;
import app.feedback.PlaybackHost;
import app.gallery.ListUpdateHandler;
import app.listeners.ListenerRegistry;
import app.media4.ItemList;
import app.media4.MediaItem;
import app.pages.CachedPage;
import app.inject.Provider2;
import app.refresh.RefreshHandler;
import app.results.ResultCache;
import core.StringResolver;
import app.tracking.EventTracker;
import sync.SyncScheduler;

/** Base gallery presenter: manages media list, selection, loading, and view updates */
public abstract class BaseGalleryPresenter {
    public final PagedLoader config;
    public final ResponseUtils cache;
    public final StringResolver settings;
    public final Provider2 clock;
    public final PlayerHolder playerHolder;
    public final MemCache memCache;
    public final SyncScheduler scheduler;
    public final ListenerRegistry listenerRegistry;
    public final ResultCache resultCache;
    public final Provider2 provider;
    public final AdAnalytics analytics;
    public final EventTracker tracker;

    public final ItemList history = new ItemList();
    public int selectedIndex = -1;
    public long selectedId = -1;

    /**
     * Error carried by the last restored page; updateView shows it only when the list is empty.
     */
    public RequestException lastError;
    public final boolean canLoad;
    public boolean canRefresh = true;
    /**
     * Read as an item id: loadNextPageIfNeeded scrolls to it once and resets it to 0, which means
     * no scroll is pending.
     */
    public long lastLoadTime;
    public PlaybackSession view;

    public final ListUpdateHandler handler = new ListUpdateHandler(this, 2);
    public final PlaybackHost updater = new PlaybackHost(this, 19);
    public final RefreshHandler refresher = new RefreshHandler(this, 2);

    public BaseGalleryPresenter(PagedLoader config, ResponseUtils cache, StringResolver settings,
                                Provider2 clock, PlayerHolder playerHolder, MemCache memCache,
                                SyncScheduler scheduler, ListenerRegistry listenerRegistry,
                                ResultCache resultCache, Provider2 provider, AdAnalytics analytics,
                                EventTracker tracker) {
        this.canLoad = true;
        this.config = config;
        this.cache = cache;
        this.settings = settings;
        this.clock = clock;
        this.playerHolder = playerHolder;
        this.memCache = memCache;
        this.scheduler = scheduler;
        this.listenerRegistry = listenerRegistry;
        this.resultCache = resultCache;
        this.provider = provider;
        this.analytics = analytics;
        this.tracker = tracker;
    }

    /**
     * Listeners are attached before any page is applied, so the list and loader notify them of
     * restored items just as they would of loaded ones.
     */
    public void load(String cacheKey) {
        this.history.addListener(this.handler);
        PagedLoader paged = this.config;
        paged.items = this.history;
        paged.listener = this.updater;
        this.listenerRegistry.addListener(this.refresher);
        if (cacheKey != null) {
            long delay = getDelay();
            // The cached page is removed as it is read, so a key restores at most once, whether or
            // not the page is still fresh.
            CachedPage cached = (CachedPage) this.memCache.entries.remove(cacheKey);
            if (cached != null) {
                // abs keeps the age positive if the clock moved backwards; with a delay of 60000,
                // a page saved 30000 ms ago is applied, while one saved 90000 ms ago is dropped.
                long age = Math.abs(System.currentTimeMillis() - cached.timestamp);
                // A delay of 0 or less, the default from getDelay, means a cached page never
                // expires.
                if (delay <= 0 || age <= delay) {
                    applyPage(cached);
                }
            }
        }
        // The network load starts only if the loader is not yet initialized, and startLoading also
        // does nothing while a load is running.
        if (!this.config.initialized) {
            this.config.startLoading();
        }
    }

    public void applyPage(CachedPage page) {
        this.lastError = page.error;
        this.config.setItems(page.items);
        long itemId = page.selectedId;
        // A selectedId of 0 falls back to the saved index in the list just filled by setItems;
        // with selectedId 0, selectedIndex 2 and five items, the view scrolls to the third item's
        // id. A negative or too large index keeps 0.
        if (page.selectedId == 0 && page.selectedIndex >= 0 && this.history.items.size() > page.selectedIndex) {
            itemId = ((MediaItem) this.history.items.get(page.selectedIndex)).id;
        }
        this.view.scrollToItem(itemId);
    }

    public final void loadNextPageIfNeeded() {
        // Scrolls only once items exist, so a target set while the list is empty waits for a later
        // call.
        if (this.lastLoadTime != 0 && !this.history.items.isEmpty()) {
            this.view.scrollToItem(this.lastLoadTime);
            this.lastLoadTime = 0;
        }
    }

    public final void updateView() {
        // While a load runs the screen is left as it is; the first call after loading ends picks
        // the state to show.
        if (this.config.loading) {
            return;
        }
        // Three states: items present hides any message, an empty list with an error shows the
        // resolved error text, and an empty list without one shows the empty message; each acts
        // only when the page holder exists and no child fragment is on the back stack.
        if (!this.history.items.isEmpty()) {
            PlaybackSession v = this.view;
            if (v.pageHolder != null && v.getChildFragmentManager().getBackStackEntryCount() == 0) {
                ((BackgroundFeedbackGalleryView) this.view.pageHolder.detailView).hideAll();
            }
        } else if (this.lastError != null) {
            PlaybackSession v2 = this.view;
            StringResolver sr = this.settings;
            RequestException error = this.lastError;
            // The error code is turned into display text by the StringResolver, and the message
            // call gets true here but false for the empty message.
            String errorText = sr.loadString(error.errorCode);
            if (v2.pageHolder != null && v2.getChildFragmentManager().getBackStackEntryCount() == 0) {
                ((BackgroundFeedbackGalleryView) v2.pageHolder.detailView).showMessageText(errorText, true);
            }
        } else {
            PlaybackSession v3 = this.view;
            if (v3.pageHolder != null && v3.getChildFragmentManager().getBackStackEntryCount() == 0) {
                String emptyMessage = v3.getEmptyMessage();
                ((BackgroundFeedbackGalleryView) v3.pageHolder.detailView).showMessageText(emptyMessage, false);
            }
        }
    }

    public String getDefaultTitle() {
        return null;
    }

    /**
     * 0 turns off expiry of cached pages in load; a subclass returns a positive number of
     * milliseconds to cap their age.
     */
    public long getDelay() {
        return 0L;
    }
}
