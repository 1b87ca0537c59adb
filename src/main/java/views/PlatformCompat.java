/*
 * Static one-line wrappers around Android APIs from newer platform levels: notification channels,
 * job work items, TextView auto-sizing, font variation settings and the configuration colour mode.
 * Callers reach these calls through this one class. Each method only forwards its arguments, apart
 * from the fixed channel ids, importance levels and pixel unit chosen here.
 */
package views;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.app.job.JobWorkItem;
import android.content.res.Configuration;
import android.widget.TextView;

public abstract class PlatformCompat {
  
  public static void disableLights(final NotificationChannel notificationChannel) {
    notificationChannel.enableLights(false);
  }
  
  public static void disableVibration(final NotificationChannel notificationChannel) {
    notificationChannel.enableVibration(false);
  }
  
  public static void enableLights(final NotificationChannel notificationChannel) {
    notificationChannel.enableLights(true);
  }
  
  public static void enableVibration(final NotificationChannel notificationChannel) {
    notificationChannel.enableVibration(true);
  }
  
  /**
   * Adds a work item to the job that jobInfo describes, instead of scheduling a separate job.
   */
  public static void enqueueJobWork(final JobScheduler jobScheduler, final JobInfo jobInfo, final JobWorkItem jobWorkItem) {
    jobScheduler.enqueue(jobInfo, jobWorkItem);
  }
  
  /**
   * Importance 3 is NotificationManager.IMPORTANCE_DEFAULT. The first argument is the channel id
   * and the second is the name users see.
   */
  public static NotificationChannel createChannel(final String s, final String s2) {
    return new NotificationChannel(s, s2, 3);
  }
  
  public static NotificationChannel createChatChannel(final String s) {
    return new NotificationChannel("chat", s, 3);
  }
  
  public static NotificationChannel createNewsFeedChannel(final String s) {
    return new NotificationChannel("news_feed", s, 3);
  }
  
  /**
   * Importance 1 is IMPORTANCE_MIN, lower than the default used for the other channels here.
   */
  public static NotificationChannel createOtherChannel(final String s) {
    return new NotificationChannel("other_nv", s, 1);
  }
  
  /**
   * Unit 0 is TypedValue.COMPLEX_UNIT_PX, so the preset sizes are read as pixels.
   */
  public static void setAutoSizePresets(final TextView textView, final int[] array) {
    textView.setAutoSizeTextTypeUniformWithPresetSizes(array, 0);
  }
  
  /**
   * The arguments are the minimum size, the maximum size and the step granularity, all in pixels
   * (unit 0).
   */
  public static void setAutoSizeUniform(final TextView textView, final int n, final int n2, final int n3) {
    textView.setAutoSizeTextTypeUniformWithConfiguration(n, n2, n3, 0);
  }
  
  public static void setChannelId(final Notification.Builder builder, final String channelId) {
    builder.setChannelId(channelId);
  }
  
  /**
   * Writes the public colorMode field directly on the given Configuration.
   */
  public static void setColorMode(final Configuration configuration, final int colorMode) {
    configuration.colorMode = colorMode;
  }
  
  public static void setFontVariation(final TextView textView, final String fontVariationSettings) {
    textView.setFontVariationSettings(fontVariationSettings);
  }
}
