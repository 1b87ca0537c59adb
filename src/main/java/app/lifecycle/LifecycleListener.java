package app.lifecycle;

import app.util.LifecycleEvent;

/** Receives the lifecycle events that a coordinator dispatches. */
public interface LifecycleListener {
    void onLifecycleEvent(LifecycleEvent event);
}
