package app.display;

import app.tracking.EventTracker;

/**
 * The seen-items store as the gallery presenters receive it (see DisplayInfo).
 */
public interface RawDataProvider extends EventTracker {
}
