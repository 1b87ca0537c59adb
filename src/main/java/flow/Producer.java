package flow;

import app.flow.Collector;
import coroutines.SuspendCallback;

/**
 * A cold or hot stream of values: collect hands every value to collector, suspending through
 * continuation; it returns {@link coroutinestate.SuspendMarker#COROUTINE_SUSPENDED} when it
 * suspended.
 */
public interface Producer {
    /**
     * Any other return value means collection ended without suspending.
     */
    Object collect(Collector collector, SuspendCallback continuation);
}
