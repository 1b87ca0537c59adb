/*
 * Immutable holder for three collaborators passed in together. The constructor stores the
 * SyncScheduler in cache, the ChannelRegistry in logger and the AdManager in client.
 */
package app.util3;

import app.ads3.AdManager;
import app.notify.ChannelRegistry;
import sync.SyncScheduler;

public final class ConfigBundle {

    public final AdManager client;
    public final ChannelRegistry logger;
    public final SyncScheduler cache;

    public ConfigBundle(SyncScheduler store, ChannelRegistry registry, AdManager client) {
        this.cache = store;
        this.logger = registry;
        this.client = client;
    }

}
