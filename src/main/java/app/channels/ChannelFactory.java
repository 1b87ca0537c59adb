package app.channels;

import android.app.NotificationChannel;

import views.PlatformCompat;

/**
 * Builds the app's notification channels (API 26 and later only): news feed, chat and other.
 * Their ids ("news_feed", "chat", "other_nv") are the ones the notification builders use.
 */
public final class ChannelFactory {
    /**
     * Static helpers only.
     */
    private ChannelFactory() {
    }

    /** The news feed channel. */
    public static NotificationChannel createFirstChannel(String name) {
        // NotificationChannel exists only from API 26, so none of these may run on older versions.
        return PlatformCompat.createNewsFeedChannel(name);
    }

    /** The chat channel. */
    public static NotificationChannel createSecondChannel(String name) {
        return PlatformCompat.createChatChannel(name);
    }

    /** The channel of other, low-priority notifications. */
    public static NotificationChannel createThirdChannel(String name) {
        return PlatformCompat.createOtherChannel(name);
    }

    /**
     * Turns on the light only; it has the same effect as configureSecondChannel.
     */
    public static void configureChannel(NotificationChannel channel) {
        PlatformCompat.enableLights(channel);
    }

    /**
     * Channel settings such as lights and vibration take effect only if set before the channel is
     * registered with the NotificationManager.
     */
    public static void completeChannel(NotificationChannel channel) {
        PlatformCompat.enableVibration(channel);
    }

    public static void configureSecondChannel(NotificationChannel channel) {
        PlatformCompat.enableLights(channel);
    }

    public static void completeSecondChannel(NotificationChannel channel) {
        PlatformCompat.enableVibration(channel);
    }
}
