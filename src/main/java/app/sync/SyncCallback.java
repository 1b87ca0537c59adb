package app.sync;

import app.core.AppCoordinator;

/**
 * The drawer's feed-sync owner: it ties the drawer's coordinator (its badge callback and the sync
 * task) to the sync task, which reaches the badge through it when a new-entries count arrives.
 */
public final class SyncCallback {
    /**
     * The sync task reaches the badge through this coordinator for as long as the owner lives.
     */
    public final AppCoordinator coordinator;
    public final int kind;

    public SyncCallback(AppCoordinator coordinator, int kind) {
        this.coordinator = coordinator;
        this.kind = kind;
    }
}
