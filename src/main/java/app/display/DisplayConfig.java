package app.display;

import app.tracking.EventTracker;

/**
 * The seen-items store as the latest-feed presenter receives it (see DisplayInfo).
 */
public interface DisplayConfig extends EventTracker {
}
