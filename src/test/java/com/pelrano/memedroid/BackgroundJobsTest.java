package com.pelrano.memedroid;

import static com.pelrano.memedroid.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.firebase.messaging.FirebaseMessaging;
import com.pelrano.memedroid.framework.App;
import com.pelrano.memedroid.services.JobScheduleBroadcastReceiver;
import com.zalvarex.memedroid.push.FirebaseMessagingServiceImpl;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowToast;

/**
 * Background work, run from its host as Android runs it, against the backend stand-in: the maintenance pass
 * as the app comes to the foreground, the forced update when the server no longer serves
 * the app's version and the push messages the push service takes.
 */
@RunWith(RobolectricTestRunner.class)
public class BackgroundJobsTest extends BackendTestBase {

    @Test
    public void appComingToForegroundRunsTheMaintenancePass() {
        assertTrue(Backend.signIn("alice", "alice-pass"));
        // The ads task's state is taken before the splash starts. Its null response then shows the
        // pass has not yet run.
        app.ads4.AdState ads = ((ads.config.AdConfigRefreshTask) ((App) RuntimeEnvironment.getApplication())
                .getDependency().getCallbackRegistry().httpClient.get()).state;
        assertNull(ads.response);
        Robolectric.buildActivity(SplashActivity.class).setup();
        // the pass asks for the ads configuration and registers the device's push token for the user
        waitFor(() -> ads.response != null);
        // Only the token FirebaseMessaging reports here counts, and only once the server has
        // stored it for alice.
        waitFor(() -> server.store.user("alice").pushIds.contains(FirebaseMessaging.getInstance().getToken().getResult()));
    }

    @Test
    public void appStatusAboveTheAppsVersionOpensTheForcedUpdate() {
        server.minAppVersion = 13; // the app is version 12
        try {
            // the app's status session is process-wide and outlives each test's application: let it take this one's
            app.util3.MemeUtils.INSTANCE.setInstance(null);
            // the start's status check opens the forced-update screen, over the splash or the main screen
            Robolectric.buildActivity(SplashActivity.class).setup();
            // One-element array, because the lambda can only capture effectively final locals. It
            // carries the first started screen other than the main one out of the wait.
            Intent[] started = new Intent[1];
            waitFor(() -> {
                Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                // The main screen may be started first. It is built so its own start runs, and the
                // wait goes on for the next intent.
                if (next != null && next.getComponent().getClassName().equals(MasterActivity.class.getName())) {
                    Robolectric.buildActivity(MasterActivity.class, next).setup();
                } else if (next != null) {
                    started[0] = next;
                }
                return started[0] != null;
            });
            assertEquals(VersionInfoActivity.class.getName(), started[0].getComponent().getClassName());
            VersionInfoActivity update = Robolectric.buildActivity(VersionInfoActivity.class, started[0]).setup().get();
            assertEquals("This version of Meme Gallery is no longer supported. Update it to go on.",
                    ((TextView) update.findViewById(R.id.meme_action_title)).getText().toString());
            TextView retry = update.findViewById(R.id.meme_action_share);
            assertEquals("Retry", retry.getText().toString());
            // Retry shows the progress while it checks
            retry.performClick();
            // Read right after the click, before any idling.
            assertEquals(View.VISIBLE, update.findViewById(R.id.meme_action_footer).getVisibility());
            // The retry button showing again marks the end of the check.
            waitFor(() -> retry.getVisibility() == View.VISIBLE);
            // Update opens the app's store page
            TextView store = update.findViewById(R.id.meme_action_save);
            assertEquals("Update", store.getText().toString());
            store.performClick();
            assertEquals("market://details?id=com.pelrano.memedroid",
                    shadowOf(update).getNextStartedActivity().getData().toString());
            // a while later, one back press only warns; the second leaves
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3));
            update.onBackPressed();
            assertEquals("Press back again to leave.", ShadowToast.getTextOfLatestToast());
            assertFalse(update.isFinishing());
            update.onBackPressed();
            assertTrue(update.isFinishing());
        } finally {
            // Restored in finally so later tests see a server that takes any version. The status
            // session is cleared again for the next test's application.
            server.minAppVersion = 0;
            app.util3.MemeUtils.INSTANCE.setInstance(null);
        }
    }

    @Test
    public void pushMessagesReachTheirHandlers() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        Context context = RuntimeEnvironment.getApplication();
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        // The token comes as the NEW_TOKEN action's "token" extra. The wait shows it reached the
        // server for bob.
        deliver(new Intent("com.google.firebase.messaging.NEW_TOKEN").putExtra("token", token));
        waitFor(() -> server.store.user("bob").pushIds.contains(token));

        // the app's notification channel registry is process-wide: its context is the first test application's
        Context channels = ((app.notify.NotificationChannelCreator) app.notify.BaseAdapter2.getInstance(context)).context;
        // Alarms are read through the registry's context, the first test application's, not this
        // test's application.
        AlarmManager alarms = (AlarmManager) channels.getSystemService(Context.ALARM_SERVICE);
        // a message of a type no handler takes is dropped (no alarm due soon; the start's is days away)
        long soon = android.os.SystemClock.elapsedRealtime() + 8000;
        // The unknown type goes first, so any alarm it set would show as one due within 8 s.
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("collapse_key", "no_such_type"));
        ShadowAlarmManager.ScheduledAlarm none = shadowOf(alarms).getNextScheduledAlarm();
        // A null next alarm and a far-off one both pass. The start's alarm is days away and so
        // above soon.
        assertTrue(none == null || none.getTriggerAtMs() > soon);
        // new feed content: within 8 s the alarm has the job receiver run the news-feed notification service
        // as job 1203 (SocialJobsTest runs that job)
        deliver(new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("collapse_key", "new_feed_content"));
        ShadowAlarmManager.ScheduledAlarm alarm = shadowOf(alarms).getNextScheduledAlarm();
        assertTrue(alarm.getTriggerAtMs() <= soon);
        // The alarm's pending intent is the broadcast to the job receiver. Its action is the job
        // id as text.
        Intent broadcast = shadowOf(alarm.operation).getSavedIntent();
        assertEquals(JobScheduleBroadcastReceiver.class.getName(), broadcast.getComponent().getClassName());
        assertEquals("1203", broadcast.getAction());
        Intent job = null;
        // The work intent is the broadcast's Intent-valued extra. The key is not relied on, and
        // the last such extra is taken.
        for (String key : broadcast.getExtras().keySet()) {
            if (broadcast.getExtras().get(key) instanceof Intent) {
                job = (Intent) broadcast.getExtras().get(key);
            }
        }
        // When no extra holds an Intent, job stays null and this line throws.
        assertEquals("com.pelrano.memedroid.services.NewsFeedNotificationService", job.getComponent().getClassName());
    }

    /** Hands an intent to the push service as Android does: a new service, then its start command. */
    private static void deliver(Intent intent) {
        // No flags, start id 1.
        Robolectric.buildService(FirebaseMessagingServiceImpl.class, intent).create().startCommand(0, 1);
    }
}
