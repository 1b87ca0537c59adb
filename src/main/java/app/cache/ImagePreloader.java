package app.cache;

import app.ads2.ResponseUtils;
import app.analytics.AdAnalytics;
import app.inject.Provider2;
import app.gallery4.BaseGalleryPresenter;
import app.gallery4.MemCache;
import app.gallery4.PlayerHolder;
import app.listeners.ListenerRegistry;
import app.prefs.PreferenceCache;
import app.queue.EventQueueHolder;
import app.results.ResultCache;
import app.time.TimeSource2;
import app.tracking.EventTracker;

import core.StringResolver;

import sync.SyncScheduler;

/**
 * Presenter of a top-items feed screen (day, week, month, ever): the gallery presenter over the
 * feed's loader, which also keeps what the feed adds (event queue, preference cache, the
 * seen-items store). The screen sets view, and mode and settings.page to its feed type.
 */
public final class ImagePreloader extends BaseGalleryPresenter {
    /**
     * The feed's loader; its page is sent as the fetch period. (Hides the base presenter's
     * string resolver of the same name; read that one through a BaseGalleryPresenter.)
     */
    public final FeedLoader settings;
    public final Provider2 navigator;
    public final EventQueueHolder eventQueue;
    public final PreferenceCache preferences;
    public final TimeSource2 seenItems;
    /** The feed type. */
    public int mode;

    public ImagePreloader(FeedLoader loader, ResponseUtils utils, StringResolver resolver,
            Provider2 navigator, PlayerHolder holder, MemCache cache, SyncScheduler scheduler,
            ListenerRegistry registry, ResultCache results, Provider2 factory,
            EventQueueHolder eventQueue, AdAnalytics adAnalytics, PreferenceCache preferences,
            TimeSource2 seenItems) {
        super(loader, utils, resolver, navigator, holder, cache, scheduler, registry, results, factory,
                adAnalytics, seenItems instanceof EventTracker ? (EventTracker) seenItems : null);
        this.settings = loader;
        this.navigator = navigator;
        this.eventQueue = eventQueue;
        this.preferences = preferences;
        this.seenItems = seenItems;
    }
}
