/*
 * Schedules a one-shot alarm that, after a given delay, broadcasts an intent for
 * ImageOfTheWeekBroadcastReceiver, wrapped by JobScheduleBroadcastReceiver.createWrappedIntent.
 * The stored context is always the application context.
 */
package notification2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelrano.memedroid.receivers.ImageOfTheWeekBroadcastReceiver;
import com.pelrano.memedroid.services.JobScheduleBroadcastReceiver;

import java.util.concurrent.TimeUnit;

public final class AppShortcuts {
    public final Context context;
    public static final long TWO_DAY_MILLIS = TimeUnit.DAYS.toMillis(2);
    public static final long ONE_DAY_MILLIS = TimeUnit.DAYS.toMillis(1);

    public AppShortcuts(Context context) {
        this.context = context.getApplicationContext();
    }

    /**
     * j is a delay in milliseconds measured on the elapsed-realtime clock. For example, passing
     * ONE_DAY_MILLIS fires the alarm about 86,400,000 ms after the call, even if the device slept
     * in between.
     */
    public final void scheduleAlarm(long j) {
        Context context = this.context;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService("alarm");
        int i = ImageOfTheWeekBroadcastReceiver.JOB_ID;
        Intent intent = new Intent(context, ImageOfTheWeekBroadcastReceiver.class);
        intent.setAction("ATXyWuOzv5kSBuG5Je1s");
        // Flag 67108864 is PendingIntent.FLAG_IMMUTABLE. Request code 0 and the same wrapped
        // intent give an equal PendingIntent on every call.
        PendingIntent broadcast = PendingIntent.getBroadcast(context, 0, JobScheduleBroadcastReceiver.createWrappedIntent(context, intent, 1201), 67108864);
        // Cancelling the equal PendingIntent first drops any earlier pending alarm, so only the
        // latest delay stays scheduled.
        alarmManager.cancel(broadcast);
        // Type 2 is ELAPSED_REALTIME_WAKEUP, which wakes the device when the alarm fires.
        alarmManager.set(2, SystemClock.elapsedRealtime() + j, broadcast);
    }
}
