package app.load.manager;

import app.network2.LifecycleTarget;

/**
 * A lifecycle that load targets attach to: start hands it a target, which is told onStart now
 * (when the lifecycle is already started) and onStop/onDestroy later.
 */
public interface LifecycleListener {
    /**
     * A target attached after the lifecycle has started gets onStart during this call.
     */
    void start(LifecycleTarget target);
}
