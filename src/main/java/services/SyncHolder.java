package services;

import advertising.AdsSetup;

import syncing.SyncManager;

/** What the application sets up at start: the feed sync, the notification channels and ads. */
public class SyncHolder {
    public final SyncManager manager;
    /** The NotificationChannelCreator. */
    public final Object notifications;
    public final AdsSetup ads;

    public SyncHolder(SyncManager manager, Object notifications, AdsSetup ads) {
        this.manager = manager;
        this.notifications = notifications;
        this.ads = ads;
    }
}
