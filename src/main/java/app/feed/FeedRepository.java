package app.feed;

import app.tracking.EventTracker;

/**
 * The seen-items store as the user-uploads presenter receives it (see app.display.DisplayInfo).
 */
public interface FeedRepository extends EventTracker {
}
