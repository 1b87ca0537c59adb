package syncing;

import app.network.FlagMask;

import monitoring.SyncMonitor;

/** Starts syncs of the notification feed through the monitor's listener. */
public class SyncManager {
    public final SyncMonitor monitor;

    public SyncManager(SyncMonitor monitor) {
        this.monitor = monitor;
        monitor.owner = this;
    }

    /** Syncs the content types in the mask. */
    public void requestSync(FlagMask mask) {
        monitor.listener.bindPreferences(mask);
    }

    /** Syncs every content type. */
    public void requestSync() {
        requestSync(new FlagMask());
    }
}
