/*
 * Creates the app's notification channels once per instance. The constructor keeps the application
 * context and immediately calls createChannels. On API level 26 and later, createChannels
 * registers three channels with the NotificationManager, each built by ChannelFactory and then
 * configured and completed first. It then sets the initialized flag, so later calls return at
 * once.
 */
package app.notify;

import app.channels.ChannelFactory;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.os.Build;

import java.util.HashSet;
import java.util.concurrent.TimeUnit;
import com.pelrano.memedroid.R;

/**
 * Creates the app's notification channels once, using the application context.
 */
public final class NotificationChannelCreator
        implements
        ChannelRegistry
{
    
    public final HashSet createdChannels;
    public final Context context;
    /**
     * Set at the end of createChannels, also on devices below API 26 where no channel is made, so
     * repeated calls do nothing.
     */
    public boolean initialized;
    
    public static final long CLEANUP_INTERVAL_MS = TimeUnit.MINUTES.toMillis(3L);
    
    public final void createChannels() {
        // Create notification channels if they haven't been created yet
        if (this.initialized) {
            return;
        }
        int sdkInt = Build.VERSION.SDK_INT;
        // Checking if the device is running on Android Oreo or later
        if (sdkInt >= 26) {
            Context context = this.context;
            NotificationManager notificationManager = (NotificationManager)context.getSystemService("notification");
            // Returning here skips setting initialized, so a later call to createChannels tries
            // again.
            if (notificationManager == null) {
                // Missing notification manager for some reason, unable to proceed
                return;
            }
            NotificationChannel channel;
            androidx.core.app.c.m();
            
            // The first and third channels use the same name string and the same configure and
            // complete steps; they differ only in the factory method that creates them.
            channel = ChannelFactory.createFirstChannel(context.getString(R.string.notification_channel_general));
            ChannelFactory.configureChannel(channel);
            ChannelFactory.completeChannel(channel);
            notificationManager.createNotificationChannel(channel);
            
            androidx.core.app.c.m();
            channel = ChannelFactory.createSecondChannel(context.getString(R.string.drawer_header_other));
            ChannelFactory.configureSecondChannel(channel);
            ChannelFactory.completeSecondChannel(channel);
            notificationManager.createNotificationChannel(channel);
            
            androidx.core.app.c.m();
            channel = ChannelFactory.createThirdChannel(context.getString(R.string.notification_channel_general));
            ChannelFactory.configureChannel(channel);
            ChannelFactory.completeChannel(channel);
            notificationManager.createNotificationChannel(channel);
        }
        // Mark the channels as initialized
        this.initialized = true;
        
    }
    
    public NotificationChannelCreator(Context context) {
        this.context = context.getApplicationContext();
        this.createdChannels = new HashSet();
        this.createChannels();
    }

}
