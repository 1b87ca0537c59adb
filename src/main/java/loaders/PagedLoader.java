package loaders;

import app.feed3.SettingsStore;
import app.network.FlagMask;

import syncing.SyncRequest;

/**
 * Loads the notification feed: holds the content-type flags the user chose, the feed settings
 * and the sync request that fetches what is new since the last sync (kept in store).
 */
public class PagedLoader {
    public final SettingsStore store;
    public final SyncRequest request;
    /**
     * flags and settings are not set by the constructor and stay null until assigned.
     */
    public FlagMask flags;
    public Object settings;

    public PagedLoader(SettingsStore store, SyncRequest request) {
        this.store = store;
        this.request = request;
    }
}
