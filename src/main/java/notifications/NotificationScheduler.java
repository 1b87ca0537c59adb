package notifications;

import android.content.Context;

import java.util.concurrent.TimeUnit;

import notification2.AppShortcuts;

/** Schedules the next run of the "image of the week" notification job. */
public final class NotificationScheduler {
    /** Delay before trying again after the notification could not be shown. */
    public static final long RETRY = TimeUnit.HOURS.toMillis(1);
    /** Delay until the next regular notification. */
    public static final long NEXT = AppShortcuts.TWO_DAY_MILLIS;

    public final Context context;

    public NotificationScheduler(Context context) {
        // Only the application context is kept, so the scheduler never holds on to an Activity.
        this.context = context.getApplicationContext();
    }

    /** Sets the alarm that starts the notification job after the delay (ms). */
    public void schedule(long delayMillis) {
        // Each call builds a new AppShortcuts and hands it only the delay.
        new AppShortcuts(context).scheduleAlarm(delayMillis);
    }
}
