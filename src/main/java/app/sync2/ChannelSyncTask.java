package app.sync2;

import app.notify.ChannelRegistry;

/**
 * Binds the notification channel registry for the sync that keeps the app's channels in place.
 */
public final class ChannelSyncTask {
    public final ChannelRegistry channelRegistry;

    public ChannelSyncTask(ChannelRegistry channelRegistry) {
        this.channelRegistry = channelRegistry;
    }
}
