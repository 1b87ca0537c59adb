package notification;

import android.app.PendingIntent;

/**
 * A configuration for building a common notification widget.
 * 
 */
public class NotificationConfig {

    /**
     * Fields are public and mutable with no checks; the code that builds the notification reads
     * whatever values are set here.
     */
    public String channelId;
    public int icon;
    /**
     * Stays false unless set, so a notification is not ongoing by default.
     */
    public boolean ongoing = false;
    public int priority;
    public CharSequence title;
    public CharSequence text;
    /*
     * A number showing alongside the notification.
     */
    public int count;
    public PendingIntent contentIntent;
    public PendingIntent deleteIntent;

}
