/*
 * Filters push messages. Only a message whose primary value is new_feed_content is handled, and
 * handling it sets an alarm that starts NewsFeedNotificationService a few seconds later. The
 * service intent is wrapped for JobScheduleBroadcastReceiver and delivered as a broadcast
 * PendingIntent.
 */
package app.settings3;

import app.push.PushMessageFilter;

import app.notify.ChannelRegistry;
import app.notify.NotificationChannelCreator;

import app.prefs.PrefsEditor;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;

import com.pelrano.memedroid.services.JobScheduleBroadcastReceiver;
import com.pelrano.memedroid.services.NewsFeedNotificationService;

public final class NewsFeedAlarmHandler extends PushMessageFilter {
    public final ChannelRegistry owner;

    public NewsFeedAlarmHandler(ChannelRegistry owner) {
        this.owner = owner;
    }

    @Override
    public final boolean shouldHandle(PrefsEditor prefsEditor) {
        if (!"new_feed_content".equals((String) prefsEditor.primary)) {
            return false;
        }
        Context context = ((NotificationChannelCreator) owner).context;
        AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(context, NewsFeedNotificationService.class);
        Intent wrappedIntent = JobScheduleBroadcastReceiver.createWrappedIntent(context, intent, 1203);
        // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent. Each new message
        // updates it, and the alarm set below replaces any that is still pending.
        PendingIntent pendingService = PendingIntent.getBroadcast(context, 0, wrappedIntent,
            PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        // Spread the wake-ups over a few seconds
        double random = Math.random();
        long triggerAtMillis = SystemClock.elapsedRealtime() + ((long) (8000.0 * random));
        // Type 3 is AlarmManager.ELAPSED_REALTIME, which does not wake the device. A random value
        // of 0.5 sets the trigger 4000 ms after now.
        alarmManager.set(3, triggerAtMillis, pendingService);
        return true;
    }
}
