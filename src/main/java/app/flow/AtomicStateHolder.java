package app.flow;

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater;

/**
 * Holds one state value that is changed atomically.
 */
public final class AtomicStateHolder extends u5.c {
    private volatile Object _state;

    /**
     * Gives compare-and-set access to _state without an AtomicReference per instance; the field
     * must stay volatile.
     */
    public static final AtomicReferenceFieldUpdater STATE_UPDATER = AtomicReferenceFieldUpdater.newUpdater(AtomicStateHolder.class, Object.class, "_state");
}
