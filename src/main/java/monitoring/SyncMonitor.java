package monitoring;

import listeners.SyncListener;

import syncing.SyncManager;

/**
 * Connects the notification-feed sync to the app's listener registry: at startup the listener
 * is registered there, so settings changes reach it; owner is the manager it reports to.
 */
public class SyncMonitor {
    public final SyncListener listener;
    /** The app's ListenerRegistry. */
    public final Object registry;
    public SyncManager owner;

    public SyncMonitor(Object registry, SyncListener listener) {
        this.registry = registry;
        this.listener = listener;
    }
}
