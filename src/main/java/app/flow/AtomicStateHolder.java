package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Holds one state value that is changed atomically.
 */
public final class AtomicStateHolder extends kotlinx.coroutines.flow.internal.AbstractSharedFlowSlot {
    private volatile Object _state;

    /**
     * Gives compare-and-set access to _state without an AtomicReference per instance; the field
     * must stay volatile.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state");

    /** A slot whose state is set is in use and is not handed out again. */
    @Override
    public final boolean allocateLocked(Object flow) {
        if (_state != null) {
            return false;
        }
        _state = NONE;
        return true;
    }

    @Override
    public final kotlin.coroutines.Continuation[] freeLocked(Object flow) {
        _state = null;
        return kotlinx.coroutines.flow.internal.AbstractSharedFlowKt.EMPTY_RESUMES;
    }

    /** State of a slot that is allocated but has no pending value. */
    private static final Object NONE = new Object();
}
