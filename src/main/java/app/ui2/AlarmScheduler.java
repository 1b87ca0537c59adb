/*
 * Holds a Context and schedules a one-shot AlarmManager alarm that broadcasts a wrapped intent for
 * NewsFeedNotificationService after a given delay.
 */
package app.ui2;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelrano.memedroid.services.JobScheduleBroadcastReceiver;
import com.pelrano.memedroid.services.NewsFeedNotificationService;

public final class AlarmScheduler {
    /**
     * The application context, except when built with mode 1, which keeps the given context.
     */
    public final Context context;

    public AlarmScheduler(NewsFeedNotificationService service) {
        this.context = service.getApplicationContext();
    }

    /**
     * The delay is in milliseconds on the elapsedRealtime clock, which counts from boot and
     * ignores wall-clock changes; 60000 fires about a minute later.
     */
    public void scheduleAlarm(long delay) {
        Context context = this.context;
        ((AlarmManager) context.getSystemService("alarm")).set(3, SystemClock.elapsedRealtime() + delay, PendingIntent.getBroadcast(context, 0, JobScheduleBroadcastReceiver.createWrappedIntent(context, new Intent(context, NewsFeedNotificationService.class), 1203), 67108864 | 134217728));
    }

    public AlarmScheduler(Context context, int mode) {
        // Mode 1 stores the context unchanged; any other mode stores its application context.
        switch (mode) {
            case 1:
                this.context = context;
                return;
            default:
                this.context = context.getApplicationContext();
                return;
        }
    }
}
