package app.util3;

import app.ads3.AdManager;
import app.notify.ChannelRegistry;
import sync.SyncScheduler;

/**
 * The dependencies the notification set-up needs together: the sync scheduler, the notification
 * channels and the ad manager. Built by the DI graph.
 */
public final class NotificationSetup {
    public final SyncScheduler scheduler;
    public final ChannelRegistry channels;
    public final AdManager adManager;

    /**
     * Only holds the three; nothing is checked for null, so a missing dependency shows up when it
     * is first used.
     */
    public NotificationSetup(SyncScheduler scheduler, ChannelRegistry channels, AdManager adManager) {
        this.scheduler = scheduler;
        this.channels = channels;
        this.adManager = adManager;
    }
}
