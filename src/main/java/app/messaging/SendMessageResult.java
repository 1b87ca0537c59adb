package app.messaging;

import app.network2.LifecycleTarget;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * Lifecycle state of a request-manager fragment: whether it is started or destroyed, and the
 * targets (image requests) to tell when that changes. Targets are held weakly, so a forgotten
 * request does not keep its views alive.
 */
public final class SendMessageResult {

    /**
     * Weak keys: a target reachable only from this set disappears at garbage collection, even
     * without removeListener.
     */
    public final Set listeners = Collections.newSetFromMap(new WeakHashMap<LifecycleTarget, Boolean>());
    public boolean started;
    public boolean destroyed;

    /** Adds a target and brings it to the current state at once. */
    public void addListener(LifecycleTarget target) {
        this.listeners.add(target);
        // destroyed takes precedence over started. A target added before start gets onStop, so
        // each new target receives exactly one state call.
        if (this.destroyed) {
            target.onDestroy();
        } else if (this.started) {
            target.onStart();
        } else {
            target.onStop();
        }
    }

    public void removeListener(LifecycleTarget target) {
        this.listeners.remove(target);
    }
}
