package listeners;

import app.api.ApiError;

import app.feed2.FeedTracker;

/** Told when a notification feed finished loading, or failed to. */
public interface LoadListener {
    void onItemsLoaded(FeedTracker feedTracker);

    /**
     * Told instead of onItemsLoaded when the load failed.
     */
    void onLoadError(ApiError error);
}
