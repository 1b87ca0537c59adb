package com.pelrano.memedroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrano.memedroid.framework.App;
import com.pelrano.memedroid.services.JobScheduleBroadcastReceiver;
import com.zalvarex.memedroid.push.FirebaseMessagingServiceImpl;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/**
 * Background work, run from its host as Android runs it, against the backend stand-in: the maintenance pass
 * as the app comes to the foreground (jobs 8, 28, 33) and the push messages the push service takes (job 28).
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest {

    private static backend.BackendServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        server = Backend.start();
    }

    @AfterClass
    public static void stopServer() {
        Backend.stop(server);
    }

    @After
    public void signOut() {
        Backend.signOut();
    }

    @Test
    public void appComingToForegroundRunsTheMaintenancePass() {
        assertTrue(Backend.signIn("alice", "alice-pass"));
        app.ads4.AdState ads = ((ads.config.AdConfigRefreshTask) ((App) RuntimeEnvironment.getApplication())
                .getDependency().getCallbackRegistry().httpClient.get()).state;
        assertNull(ads.response);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the pass asks for the ads configuration and registers the device's push token for the user
        waitFor(() -> ads.response != null);
        waitFor(() -> server.store.user("alice").pushIds.contains(FirebaseMessaging.getInstance().getToken().getResult()));
    }

    @Test
    public void pushMessagesReachTheirHandlers() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        Context context = RuntimeEnvironment.getApplication();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        waitFor(() -> server.store.user("bob").pushIds.contains(token));

        // the app's notification channel registry is process-wide: its context is the first test application's
        Context channels = ((app.notify.NotificationChannelCreator) app.notify.BaseAdapter2.getInstance(context)).context;
        AlarmManager alarms = (AlarmManager) channels.getSystemService(Context.ALARM_SERVICE);
        // a message of a type no handler takes is dropped (no alarm due soon; the start's is days away)
        long soon = android.os.SystemClock.elapsedRealtime() + 8000;
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("collapse_key", "no_such_type"));
        ShadowAlarmManager.ScheduledAlarm none = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(none == null || none.getTriggerAtMs() > soon);
        // new feed content: within 8 s the alarm has the job receiver run the news-feed notification service
        // as job 1203 (SocialJobsTest runs that job)
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("collapse_key", "new_feed_content"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() <= soon);
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(JobScheduleBroadcastReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("1203", broadcast.getAction());
        Intent job = null;
        for (String key : broadcast.getExtras().keySet()) {
            if (broadcast.getExtras().get(key) instanceof Intent) {
                job = (Intent) broadcast.getExtras().get(key);
            }
        }
        assertEquals("com.pelrano.memedroid.services.NewsFeedNotificationService", job.getComponent().getClassName());
    }

    /** Hands an intent to the push service as Android does: a new service, then its start command. */
    private static void deliver(Intent intent) {
        Robolectric.buildService(FirebaseMessagingServiceImpl.class, intent).create().startCommand(0, 1);
    }

    /** Idles the main looper until the condition holds, for at most 10 s. */
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L); // real time for the app's worker threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }
}
