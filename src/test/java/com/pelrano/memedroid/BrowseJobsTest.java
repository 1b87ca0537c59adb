/*
 * Drives the app's browsing screens under Robolectric against the test backend and checks what
 * they list, using the seed's ids from the class comment as expected values. Each test opens its
 * screen through start, which idles the main looper. It then reads results through listedIds or
 * texts, waiting with Backend.waitFor while the app's loads finish. Tests that add users or items
 * to server.store do so inside synchronized blocks and remove them again in a finally, so the
 * store returns to the seed whatever the assertions do. The helpers list and tap search and lay
 * out the view tree, since rows exist only after a layout pass.
 */
package com.pelrano.memedroid;

import static com.pelrano.memedroid.Backend.texts;
import static com.pelrano.memedroid.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobInfo;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.os.SystemClock;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.receivers.ImageOfTheWeekBroadcastReceiver;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowSystemClock;

/**
 * Browsing jobs against the backend stand-in: the latest feed, random items, subscriptions,
 * items by tag, a user's uploads, search and the user picker, rankings, the image-of-the-week notification
 * and the language setting. The seed's English items are 101, 102, 105, 106 and 107 (newest
 * first); 103 is French, 104 Spanish and 108 still in moderation.
 */
@RunWith(RobolectricTestRunner.class)
public class BrowseJobsTest extends BackendTestBase {

    /**
     * The extra's value selects which list MasterActivity opens. The expected ids are the seed's
     * English published items in newest-first order, so 103 (French), 104 (Spanish) and 108 (in
     * moderation) must all be absent.
     */
    @Test
    public void latestFeedListsNewestFirst() {
        Activity master = start(MasterActivity.class, new Intent().putExtra("ImuJ/j8Kiohk,mMNhac", 3));
        assertEquals(Arrays.asList(101L, 102L, 105L, 106L, 107L), listedIds(master));
    }

    @Test
    public void latestFeedLoadsItsNextPageAtTheEnd() {
        // 45 more English items, older than the seed's: the first page holds 40, the end of it asks for the rest
        List<Long> added = new ArrayList<>();
        // The store is changed under its own lock, so the insertions don't interleave with other
        // code that reads it under the same lock.
        synchronized (server.store) {
            for (int i = 0; i < 45; i++) {
                backend.Store.Item item = new backend.Store.Item();
                item.id = 1000 + i;
                // Each added item is 100 days old and a further minute older per index, so i = 0
                // is the newest of them and 1044 the oldest.
                item.timestamp = backend.Store.now() - 100 * 86400 - i * 60;
                item.uploader = "carol";
                item.title = "Old square " + i;
                item.file = "blue_circle.png";
                item.width = item.height = 320;
                server.store.items.put(item.id, item);
                added.add(item.id);
            }
        }
        try {
            Activity master = start(MasterActivity.class, new Intent().putExtra("ImuJ/j8Kiohk,mMNhac", 3));
            RecyclerView list = feedList(master.getWindow().getDecorView());
            // The 5 seed items plus the 45 added make 50; the first load shows 40 of them.
            waitFor(() -> list.getAdapter().getItemCount() == 40);
            // Scrolling to the last loaded row and then running a measure and layout pass binds
            // that row, which is what reaches the end of the page; Robolectric does no layout by
            // itself, so without the explicit pass nothing would be bound.
            list.scrollToPosition(39);
            list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
            list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
            // The second page brings the remaining 10, for 50 in all.
            waitFor(() -> list.getAdapter().getItemCount() == 50);
            List<Long> ids = listedIds(master);
            // The set size checks that no id was listed twice across the two pages; the last row
            // must be 1044, the oldest added item.
            assertEquals(50, new java.util.HashSet<>(ids).size());
            assertEquals(Long.valueOf(1044), ids.get(49));
        } finally {
            synchronized (server.store) {
                server.store.items.keySet().removeAll(added);
            }
        }
    }

    @Test
    public void languageSettingAddsItsItemsToTheFeed() throws Exception {
        // the app's static preferences wrapper outlives each test's application: let it take this one's
        java.lang.reflect.Field wrapper = app.media3.BaseTask.class.getDeclaredField("instance");
        // The field is private and static, so it is opened by reflection and cleared with a null
        // receiver, dropping the instance an earlier test's application left there.
        wrapper.setAccessible(true);
        wrapper.set(null, null);
        Activity settings = start(com.pelrano.memedroid.settings.SettingsActivity.class, new Intent());
        // The settings screen's first fragment holds the main preferences; calling the
        // "lang_container" click listener directly opens the language chooser as a second
        // fragment.
        android.preference.PreferenceFragment main = (android.preference.PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        android.preference.Preference languages = main.findPreference("lang_container");
        languages.getOnPreferenceClickListener().onPreferenceClick(languages);
        // The pending fragment transactions are run and the looper idled so that the chooser
        // fragment exists before it is looked up by its tag.
        settings.getFragmentManager().executePendingTransactions();
        shadowOf(Looper.getMainLooper()).idle();
        android.preference.PreferenceFragment chooser = (android.preference.PreferenceFragment) settings.getFragmentManager().findFragmentByTag("fasfas");
        ((android.preference.CheckBoxPreference) chooser.findPreference("lang_spanish")).setChecked(true);
        // Idling lets the checked box's change be handled before MasterActivity starts and loads
        // its feed.
        shadowOf(Looper.getMainLooper()).idle();

        Activity master = start(MasterActivity.class, new Intent().putExtra("ImuJ/j8Kiohk,mMNhac", 3));
        // English and Spanish now: item 104 joins the latest feed
        assertEquals(Arrays.asList(101L, 102L, 104L, 105L, 106L, 107L), listedIds(master));
    }

    /**
     * Both clicks go through the preference's own listener. getNextStartedActivity removes the
     * intent it returns, so the second read sees only the second share.
     */
    @Test
    public void settingsShareAppLinkEndsInTheUsersId() {
        Activity settings = start(com.pelrano.memedroid.settings.SettingsActivity.class, new Intent());
        android.preference.PreferenceFragment main = (android.preference.PreferenceFragment) settings.getFragmentManager().getFragments().get(0);
        android.preference.Preference share = main.findPreference("share_app");
        // signed out, the shared link ends in 1; signed in, in the user's id
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        String text = shadowOf(settings).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(text, text.endsWith("/share-app/1"));
        // Signing in between the two clicks changes the id that the same listener puts in the
        // link; the expected id is read from the store's user record.
        assertTrue(Backend.signIn("alice", "alice-pass"));
        share.getOnPreferenceClickListener().onPreferenceClick(share);
        String signedIn = shadowOf(settings).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(signedIn, signedIn.endsWith("/share-app/" + server.store.user("alice").id));
    }

    /**
     * The order is random here, so the ids are sorted before the comparison; equality with the
     * five English ids shows each is listed exactly once, since a duplicate or a missing item
     * would change the list.
     */
    @Test
    public void randomTabListsEachItemOnce() {
        Activity master = start(MasterActivity.class, new Intent().putExtra("ImuJ/j8Kiohk,mMNhac", 5));
        List<Long> ids = listedIds(master);
        Collections.sort(ids);
        assertEquals(Arrays.asList(101L, 102L, 105L, 106L, 107L), ids);
    }

    @Test
    public void subscriptionsTabListsFollowedUsersItems() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        Activity master = start(MasterActivity.class, new Intent().putExtra("ImuJ/j8Kiohk,mMNhac", 6));
        // bob follows alice and carol: their published items in English (not carol's French 103), newest first
        assertEquals(Arrays.asList(101L, 105L, 106L), listedIds(master));
        // carol follows nobody: the feed says so
        Backend.signOut();
        // Carol's case shows a message instead of rows, so it is found through the screen's texts:
        // listedIds would wait for at least one row.
        assertTrue(Backend.signIn("carol", "carol-pass"));
        Activity empty = start(MasterActivity.class, new Intent().putExtra("ImuJ/j8Kiohk,mMNhac", 6));
        waitFor(() -> texts(empty.getWindow().getDecorView()).contains("The users you follow have no new memes."));
    }

    @Test
    public void tagGalleryListsTheTagsItems() {
        // The extra carries the tag name; only the English items tagged "shapes" are expected, 101
        // and 102, newest first.
        Activity gallery = start(ByTagGalleryActivity.class, new Intent().putExtra("btga_Ki_f-PlgAd2TsaA_f4", "shapes"));
        assertEquals(Arrays.asList(101L, 102L), listedIds(gallery));
        // a tag without items says so
        Activity empty = start(ByTagGalleryActivity.class, new Intent().putExtra("btga_Ki_f-PlgAd2TsaA_f4", "nosuchtag"));
        waitFor(() -> texts(empty.getWindow().getDecorView()).contains("There are no memes tagged #nosuchtag."));
    }

    @Test
    public void userUploadsListsTheUsersItems() {
        // a tap on the second upload of bob's profile opens his uploads there
        Activity profile = start(UserProfileActivity.class, new Intent().putExtra("OjXmDoPlGHtvHxDcFX", "bob"));
        // The one-element array lets the lambda keep the list it found. The profile grid uses
        // app.gallery.FeedAdapter, so feedList, which matches app.feed5.FeedAdapter, would not
        // find it.
        RecyclerView[] grid = new RecyclerView[1];
        waitFor(() -> (grid[0] = list(profile.getWindow().getDecorView(), app.gallery.FeedAdapter.class)) != null
                && grid[0].getAdapter().getItemCount() == 3);
        // Position 1 is the second of bob's three uploads, 104, and the intent the tap starts
        // carries that id.
        tap(grid[0], 1);
        Intent next = shadowOf(profile).getNextStartedActivity();
        assertEquals(104L, next.getLongExtra("Ljk2JfKOjYbY2_pJgdOp_d", 0));
        // start sets the profile's intent to target UserUploadsGalleryActivity and keeps its
        // extras.
        Activity uploads = start(UserUploadsGalleryActivity.class, next);
        // all of bob's published items, any language, newest first
        assertEquals(Arrays.asList(102L, 104L, 107L), listedIds(uploads));
    }

    @Test
    public void searchShowsPopularTags() {
        Activity search = start(SearchActivity.class, new Intent());
        // Waiting for "shapes" makes sure the tag list has loaded before the texts are read in
        // order.
        waitFor(() -> texts(search.getWindow().getDecorView()).contains("shapes"));
        List<String> texts = texts(search.getWindow().getDecorView());
        // the English items' tags, most used first (monday, shapes and life tag two items each)
        assertEquals(Arrays.asList("monday", "shapes", "life", "programming", "weekend", "cross"),
                texts.subList(texts.indexOf("monday"), texts.indexOf("cross") + 1));
        // a tapped tag opens its gallery
        tap(list(search.getWindow().getDecorView(), app.search.TextResultAdapter.class), "shapes");
        // The intent the tap started is handed to ByTagGalleryActivity, which must list the same
        // two items as the direct tag test.
        Activity tag = start(ByTagGalleryActivity.class, shadowOf(search).getNextStartedActivity());
        assertEquals(Arrays.asList(101L, 102L), listedIds(tag));
    }

    @Test
    public void userPickerReturnsThePickedUser() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        // The name carlos starts with "car", as carol does, so the search below must return both
        // users.
        synchronized (server.store) {
            server.store.addUser("carlos", "carlos@mail.example", "carlos-pass");
        }
        try {
            // nothing in the app opens the picker: a caller starts it for its result
            Activity picker = start(UserPickerActivity.class, new Intent());
            androidx.appcompat.widget.SearchView query = picker.findViewById(R.id.picker_search_view);
            View progress = picker.findViewById(R.id.view_background_feedback_progress);
            // two letters search nothing, and the progress doesn't stay
            query.setQuery("ca", false);
            // idleFor advances the main looper's clock by 400 ms and runs anything posted with a
            // delay up to then, so any delayed work for "ca" has had its chance before the
            // progress view is checked.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            assertEquals(View.GONE, progress.getVisibility());
            // a space typed after a word stays in the field, so a second word can follow it
            query.setQuery("car ", false);
            assertEquals("car ", query.getQuery().toString());
            // Another 400 ms lets the search for "car " run; both users whose names start with
            // "car" must show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
            waitFor(() -> texts(picker.getWindow().getDecorView()).containsAll(Arrays.asList("carol", "carlos")));
            tap(list(picker.getWindow().getDecorView(), app.search.ImageResultAdapter.class), "carlos");
            // A tapped row finishes the picker with RESULT_OK and the picked username in the
            // result's extra.
            assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
            assertEquals("carlos", shadowOf(picker).getResultIntent().getStringExtra("upa_FVHlIWTQrMmMdutBrlWy"));
        } finally {
            synchronized (server.store) {
                // Removing carlos in the finally keeps the user list as seeded for later tests,
                // even after a failed assertion.
                server.store.users.remove("carlos");
            }
        }
    }

    @Test
    public void rankingListsUsersByScore() {
        // this week carol's new item got 100 up-votes: she leads the week, and stays last of all time
        backend.Store.Item item = new backend.Store.Item();
        item.id = 1100;
        item.timestamp = backend.Store.now() - 3600;
        item.uploader = "carol";
        item.title = "Week square";
        item.file = "blue_circle.png";
        item.width = item.height = 320;
        // Total votes and up-votes are both 100, so this item adds 100 to carol's score for this
        // week.
        item.votes = item.pvotes = 100;
        synchronized (server.store) {
            server.store.items.put(item.id, item);
        }
        try {
            Activity ranking = start(RankingActivity.class, new Intent());
            // Two "carol" texts mean both lists, all time and this week, have loaded.
            waitFor(() -> Collections.frequency(texts(ranking.getWindow().getDecorView()), "carol") == 2);
            // on this phone both periods show, each list under its label
            List<String> texts = texts(ranking.getWindow().getDecorView());
            int week = texts.indexOf("This week");
            // "All time" comes before "This week" in the texts, so the sublist between the two
            // labels is the all-time list.
            List<String> ever = texts.subList(texts.indexOf("All time"), week);
            assertTrue(texts.toString(), ever.indexOf("alice") < ever.indexOf("bob") && ever.indexOf("bob") < ever.indexOf("carol"));
            // The text after a name is that user's score: alice has 1200 of all time.
            assertEquals("1200", ever.get(ever.indexOf("alice") + 1));
            // Each row reads as rank, name, score: carol is first this week with 105, then alice
            // with 54 and bob with 31.
            assertEquals(Arrays.asList("This week", "1", "carol", "105", "2", "alice", "54", "3", "bob", "31"),
                    texts.subList(week, week + 10));
        } finally {
            synchronized (server.store) {
                server.store.items.remove(item.id);
            }
        }
    }

    @Test
    public void imageOfTheWeekAlarmPostsTheWeeksTopItem() {
        Context app = RuntimeEnvironment.getApplication();
        // The alarm read below was set while the application started, before the test body ran.
        ShadowAlarmManager alarms = shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
        // the app's start set the alarm two days ahead, wrapped for JobScheduleBroadcastReceiver
        ShadowAlarmManager.ScheduledAlarm alarm = alarms.peekNextScheduledAlarm();
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.DAYS.toMillis(2), alarm.triggerAtTime);
        Intent work = null;
        // The alarm's PendingIntent saves a broadcast whose extras hold the work intent. The loop
        // takes the extra of type Intent without depending on its key; if there were several, the
        // last would win.
        Bundle wrapper = shadowOf(alarm.operation).getSavedIntent().getExtras();
        for (String key : wrapper.keySet()) {
            if (wrapper.get(key) instanceof Intent) {
                work = (Intent) wrapper.get(key);
            }
        }
        // The clock moves two days before firing, so the rescheduled alarm checked at the end is
        // measured from the new time.
        ShadowSystemClock.advanceBy(Duration.ofDays(2));
        alarms.fireAlarm(alarm);
        // Idling delivers the fired broadcast, and its receiver enqueues the job.
        shadowOf(Looper.getMainLooper()).idle();
        // the receiver enqueued the job; the job scheduler runs its work on a worker thread
        JobInfo job = ((JobScheduler) app.getSystemService(Context.JOB_SCHEDULER_SERVICE)).getPendingJob(1201);
        assertEquals(ImageOfTheWeekBroadcastReceiver.class.getName(), job.getService().getClassName());
        // The service is built by Robolectric, and onHandleWork is called with the work intent
        // found above on a new thread, leaving the test thread free to poll for the notification.
        ImageOfTheWeekBroadcastReceiver service = Robolectric.buildService(ImageOfTheWeekBroadcastReceiver.class).create().get();
        // The lambda needs an effectively final variable, and work is reassigned in the loop,
        // hence the copy.
        Intent delivered = work;
        new Thread(() -> service.onHandleWork(delivered)).start();
        ShadowNotificationManager notifications = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.getNotification(2327821) != null);

        Notification shown = notifications.getNotification(2327821);
        List<String> headers = Arrays.asList(app.getString(R.string.notification_image_of_week_header_1), app.getString(R.string.notification_image_of_week_header_2),
                app.getString(R.string.notification_image_of_week_header_3), app.getString(R.string.notification_image_of_week_header_4));
        List<String> messages = Arrays.asList(app.getString(R.string.notification_image_of_week_message_1), app.getString(R.string.notification_image_of_week_message_2),
                app.getString(R.string.notification_image_of_week_message_3), app.getString(R.string.notification_image_of_week_message_4));
        // The title must be one of the four headers, and its index must give the message shown as
        // the text, so a header and its message are picked together.
        int index = headers.indexOf(shown.extras.getString(Notification.EXTRA_TITLE));
        assertTrue(index >= 0);
        assertEquals(messages.get(index), shown.extras.getString(Notification.EXTRA_TEXT));
        // the week's most voted English item is 105 (the day's is 102, of all time 107): its share link
        String shared = shadowOf(shown.actions[0].actionIntent).getSavedIntent().getStringExtra(Intent.EXTRA_TEXT);
        assertTrue(shared, shared.contains("/share-meme/105/"));
        // and the next one is two days on
        waitFor(() -> !alarms.getScheduledAlarms().isEmpty());
        // The next alarm is again two days from the already advanced clock.
        assertEquals(SystemClock.elapsedRealtime() + TimeUnit.DAYS.toMillis(2), alarms.peekNextScheduledAlarm().triggerAtTime);
    }

    private static Activity start(Class<? extends Activity> type, Intent intent) {
        // setClass points the intent at the activity type and replaces any component it already
        // had, so intents started by the app can be reused here.
        intent.setClass(RuntimeEnvironment.getApplication(), type);
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Idling after setup runs the work the activity posted to the main looper while starting.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /** The ids of the items in the screen's gallery list, once its first load is shown. */
    private static List<Long> listedIds(Activity activity) {
        // The one-element array keeps the found list across the lambda's calls; the search is
        // repeated because the list may appear after start returns.
        RecyclerView[] list = new RecyclerView[1];
        waitFor(() -> (list[0] = feedList(activity.getWindow().getDecorView())) != null
                && list[0].getAdapter().getItemCount() > 0);
        List<Long> ids = new ArrayList<>();
        // The adapter's items are cast to items.AdTarget to read each id; they are read in adapter
        // order, which is why callers compare against newest-first lists.
        for (Object item : ((app.feed5.FeedAdapter) list[0].getAdapter()).items) {
            ids.add(((items.AdTarget) item).id);
        }
        return ids;
    }

    private static RecyclerView feedList(View view) {
        return list(view, app.feed5.FeedAdapter.class);
    }

    /** The first list in view whose adapter is of that type. */
    private static RecyclerView list(View view, Class<?> adapter) {
        // A depth-first, pre-order search: a view is checked before its children, and the children
        // in index order. It returns null if no list's adapter matches, including a list that has
        // no adapter yet.
        if (view instanceof RecyclerView && adapter.isInstance(((RecyclerView) view).getAdapter())) {
            return (RecyclerView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                RecyclerView found = list(((ViewGroup) view).getChildAt(i), adapter);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Lays the list out (Robolectric doesn't) and taps its row at position. */
    private static void tap(RecyclerView list, int position) {
        // An exact 1080 by 1920 pixel size and a layout create view holders for the rows that fit.
        // For a position outside them, findViewHolderForAdapterPosition returns null and the click
        // throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        // Idling runs the work the click posted before the caller checks its results.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list's row that shows text. */
    private static void tap(RecyclerView list, String text) {
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        // Rows are checked from position 0 and the first whose views contain the text is tapped. A
        // text on no laid-out row makes the loop run past them, where the holder lookup returns
        // null and the loop throws NullPointerException.
        int position = 0;
        while (!texts(list.findViewHolderForAdapterPosition(position).itemView).contains(text)) {
            position++;
        }
        tap(list, position);
    }
}
