/*
 * Holds a ChannelRegistry given at construction.
 */
package app.sync;

import app.notify.ChannelRegistry;

public final class ServiceHolderTwo {
    public final ChannelRegistry registry;

    public ServiceHolderTwo(ChannelRegistry channelRegistry) {
        this.registry = channelRegistry;
    }
}
