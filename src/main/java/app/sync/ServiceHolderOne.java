/*
 * Holds a ChannelRegistry given at construction.
 */
package app.sync;

import app.notify.ChannelRegistry;

public final class ServiceHolderOne {
    public final ChannelRegistry registry;

    public ServiceHolderOne(ChannelRegistry channelRegistry) {
        this.registry = channelRegistry;
    }
}
