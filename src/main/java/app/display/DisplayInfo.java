package app.display;

import android.content.Context;

import app.common.ItemEventSink;
import app.feed.FeedRepository;
import app.time.TimeSource2;
import app.tracking.EventTracker;
import app.zentetor.ZenteTorStore;

/**
 * App-wide front of the seen-items store (app.zentetor.ItemEventSink, "visited.db"). Feed
 * presenters report items that scrolled into view; they are stored locally and registered with the
 * server in throttled batches. When feeds are loaded in only-new mode, pending visits are synced at
 * once, so the server can leave those items out.
 */
public final class DisplayInfo implements ItemEventSink, FeedDelegate, RawDataProvider, DisplayConfig, FeedRepository,
        EventTracker, TimeSource2 {
    private final app.zentetor.ItemEventSink store;
    /**
     * volatile, so a value set on the fetcher's thread is seen by readers on other threads.
     */
    private volatile boolean onlyNew;

    public DisplayInfo(Context context) {
        // The application context is used so the shared store never holds an activity.
        ZenteTorStore shared = app.zentetor.DisplayUtils.getInstance(context.getApplicationContext());
        this.store = (app.zentetor.ItemEventSink) shared;
    }

    @Override
    public void onItemSeen(long itemId) {
        store.recordVisit(itemId);
    }

    /**
     * Switching only-new mode on syncs the pending visits right away (ignoring the throttle); this
     * does network work, so it must be called off the main thread, as the feed fetcher does.
     */
    @Override
    public void setOnlyNew(boolean onlyNew) {
        boolean wasOn = this.onlyNew;
        this.onlyNew = onlyNew;
        // Only the off-to-on change syncs. Setting true while already on, or setting false, sends
        // nothing.
        if (onlyNew && !wasOn) {
            store.sync(true);
        }
    }

    public boolean isOnlyNew() {
        return onlyNew;
    }

    /** Syncs pending visits, subject to the store's throttle unless forced. */
    public void sync(boolean force) {
        store.sync(force);
    }
}
