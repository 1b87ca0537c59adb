package com.pelrano.memedroid;

import static com.pelrano.memedroid.Backend.findFirst;
import static com.pelrano.memedroid.Backend.waitFor;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.job.JobScheduler;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.alsavio.NotificationViewHolder;

import com.pelrano.memedroid.activities.UsersSubscriptionsActivity;
import com.pelrano.memedroid.services.JobScheduleBroadcastReceiver;
import com.pelrano.memedroid.services.NewsFeedNotificationService;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowNotificationManager;

/**
 * Favorites, chat lobby, room, send and poll, a user's profile with follow and unfollow,
 * the followers list, the full-size avatar and report, the news feed and ignored users, each reached
 * as a user reaches it, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest extends BackendTestBase {

    @Test
    public void favoriteFromGalleryIsSyncedAndListed() {
        assertTrue(Backend.signIn("alice", "alice-pass"));
        app.di2.AppComponent component = ((com.pelrano.memedroid.framework.App)
                org.robolectric.RuntimeEnvironment.getApplication()).getDependency();
        sync.SyncScheduler scheduler = ((app.util3.NotificationSetup) component.syncQueue.get()).scheduler;
        app.favorites.sync.FavoriteSyncStore favorites = ((sync.RecordStoreHolder) scheduler.queryProvider.get()).store;
        // A version above 0 means the favorites store has taken in a sync; the store is reached
        // through the dependency graph's casts.
        waitFor(() -> favorites.loadLocal().getVersion() > 0);
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        Fragment content = master.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = findFirst(content.getView(), RecyclerView.class);
        // A view holder exists only once the list has laid out its rows; the row at position 0 is
        // used below.
        waitFor(() -> list.getAdapter().getItemCount() > 0 && list.findViewHolderForAdapterPosition(0) != null);
        // the sign-in's and the start's maintenance pass's syncs of the favorites are done; they happened more
        // than 30 s ago (an insert's sync waits out 30 s since the last one)
        maintenance.MaintenanceScheduler pass = (maintenance.MaintenanceScheduler) component.uploadCoordinator.get();
        // lastStoredTime stays at -1 until the pass has stored a run time.
        waitFor(() -> ((app.throttle.MonotonicRateLimiter) pass.throttle).lastStoredTime != -1L);
        // Sets the last sync to 31 s ago, 1 s past the 30 s an insert's sync waits, so the add
        // below syncs at once.
        favorites.itemsDao.database.execute(new favoritedb.SaveSyncTimeOperation(System.currentTimeMillis() - 31000L));
        long id = ((items.AdTarget) ((app.feed5.FeedAdapter) list.getAdapter()).items.get(0)).id;
        app.feed5.FeedViewHolder row = (app.feed5.FeedViewHolder) list.findViewHolderForAdapterPosition(0);
        // More opens the footer; its add-to-favorites entry adds the item, and the row then offers its removal
        row.upvoteButton.performClick();
        assertEquals(View.VISIBLE, row.downvoteButton.getVisibility());
        assertEquals(View.VISIBLE, row.hintView.getVisibility());
        row.hintView.performClick();
        // The row offers removal once watermarkView shows and hintView is gone.
        waitFor(() -> row.watermarkView.getVisibility() == View.VISIBLE && row.hintView.getVisibility() == View.GONE);

        // the drawer's Favorites: the main screen's favorites tab (nothing starts FavoritesLobbyActivity)
        Activity lobby = Robolectric.buildActivity(MasterActivity.class, new Intent(master, MasterActivity.class)
                .putExtra("ImuJ/j8Kiohk,mMNhac", 7)).setup().get();
        GridView grid = findFirst(lobby.getWindow().getDecorView(), GridView.class);
        waitFor(() -> grid.getAdapter().getCount() == 1);
        // The one favorite listed is the item added from the row.
        assertEquals(id, ((cache.CacheEntry) grid.getAdapter().getItem(0)).getEntryId());
        // The upload runs off the test thread, so the server's copy is polled for.
        waitFor(() -> server.store.user("alice").favorites.containsKey(id));
    }

    @Test
    public void chatLobbyRoomSendAndPollNotification() throws Exception {
        backend.Store.Room withBob = room("bob");
        say(withBob, "alice", "hi bob");
        say(withBob, "bob", "hi alice");
        say(withBob, "bob", "how are you?");
        backend.Store.Room withCarol = room("carol");
        say(withCarol, "carol", "hello from carol");
        assertTrue(Backend.signIn("alice", "alice-pass"));
        Application application = org.robolectric.RuntimeEnvironment.getApplication();
        androidx.sqlite.db.SupportSQLiteDatabase chatDb = ((com.pelrano.memedroid.framework.App) application)
                .getDependency().getLocaleRepository().database.__db.getOpenHelper().getReadableDatabase();

        Activity lobby = Robolectric.buildActivity(ChatLobbyActivity.class).setup().get();
        View root = lobby.getWindow().getDecorView();
        waitFor(() -> findText(root, "how are you?") != null && findText(root, "hello from carol") != null);
        assertNotNull(findText(root, "bob"));
        // a row's tap opens the room with its messages
        ActivityController<ChatRoomActivity> carolsRoom = openRoom(root, "carol");
        waitFor(() -> findTextContaining(carolsRoom.get().getWindow().getDecorView(), "hello from carol") != null);
        // Each room is destroyed when its part is done, so that only the room in use is shown when
        // a poll runs.
        carolsRoom.pause().stop().destroy();
        // her access token runs out: the room's fetch is refused, the token refreshed, and she is still alice
        app.util2.SessionStore session = ((app.util2.SessionManager) app.util2.AppHelper.getInstance(application)).getSessionStore();
        // The test's changes to server.store are made under its lock, as the server's threads use
        // it too.
        synchronized (server.store) {
            server.store.accessTokens.remove(session.accessToken);
        }
        ActivityController<ChatRoomActivity> bobsRoom = openRoom(root, "bob");
        View room = bobsRoom.get().getWindow().getDecorView();
        waitFor(() -> findTextContaining(room, "hi alice") != null && findTextContaining(room, "how are you?") != null);
        // session.accessToken now holds the refreshed token, and the server maps it to alice.
        assertEquals("alice", server.store.userOfToken(session.accessToken).username);
        // her own message stands on her side (end), bob's on his
        assertEquals(Gravity.END, side(room, "hi bob"));
        assertEquals(Gravity.START, side(room, "hi alice"));
        assertEquals(Gravity.START, side(room, "how are you?"));

        // the keyboard's send: a blank message sends nothing
        com.pelrano.memedroid.views.widgets.EmoticonKeyboard keyboard =
                findFirst(room, com.pelrano.memedroid.views.widgets.EmoticonKeyboard.class);
        // A message of only spaces counts as blank.
        keyboard.getEditText().setText("   ");
        keyboard.submitIcon.performClick();
        assertEquals(0, count(chatDb, "pendingMessages"));
        // while bob takes messages from nobody, the message waits in the pending table, shown unsent
        server.store.user("bob").chatReceiveFrom = 2;
        keyboard.getEditText().setText("hello bob");
        keyboard.submitIcon.performClick();
        RecyclerView messages = findFirst(room, RecyclerView.class);
        waitFor(() -> count(chatDb, "pendingMessages") == 1 && shows(messages, "hello bob", false)
                && findTextContaining(room, "hello bob") != null);
        // The server still has only the three earlier messages.
        assertEquals(3, withBob.messages.size());
        // once bob takes them again, the room's return sends it: the server's room holds it, the pending
        // table is empty and the room shows it sent
        server.store.user("bob").chatReceiveFrom = 0;
        // Pausing and resuming is the room's return that resends pending messages.
        bobsRoom.pause().resume();
        waitFor(() -> withBob.messages.size() == 4 && count(chatDb, "pendingMessages") == 0);
        // Index 3 is the fourth message, the one just resent.
        assertEquals("hello bob", withBob.messages.get(3).getString("body"));
        assertEquals(server.store.user("alice").id, withBob.messages.get(3).getLong("user_id"));
        waitFor(() -> shows(messages, "hello bob", true) && !shows(messages, "hello bob", false));
        // side() gives 0 while the message is drawn at partial alpha, so this waits for it to show
        // as delivered.
        waitFor(() -> side(room, "hello bob") == Gravity.END);
        // the open room looks for new messages every 30 s
        say(withBob, "bob", "fine, thanks");
        // Advances Robolectric's clock by the 30 s between the room's polls.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(30));
        waitFor(() -> findTextContaining(room, "fine, thanks") != null);
        assertEquals(Gravity.START, side(room, "fine, thanks"));
        // carol writes again: a chat push has the job scheduler run the chat poll, which stays silent while
        // a room is shown
        say(withCarol, "carol", "are you there?");
        // the app's notification channel registry is process-wide: its context is the first test application's
        Context channels = ((app.notify.NotificationChannelCreator) app.notify.BaseAdapter2.getInstance(application))
                .context;
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) channels.getSystemService(Context.NOTIFICATION_SERVICE));
        chatPush(application);
        // chatPush joins the poll's thread, so the poll has finished; bob's room is still shown,
        // so nothing is posted.
        assertNull(notifications.getNotification(3));
        // Closed so that no room is shown when the later pushes' polls run.
        bobsRoom.pause().stop().destroy();

        // a profile's menu entry Message opens the room with that user: the first message makes the room
        // (send_message_to_user) and shows in it
        synchronized (server.store) {
            server.store.addUser("dave", "dave@example.com", "dave-pass");
        }
        Intent toProfile = new Intent(application, UserProfileActivity.class).putExtra("OjXmDoPlGHtvHxDcFX", "dave");
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, toProfile).setup().get();
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(profile);
        profile.onCreateOptionsMenu(menu);
        assertEquals("Message", menu.findItem(R.id.action_follow).getTitle().toString());
        assertTrue(shadowOf(profile).clickMenuItem(R.id.action_follow));
        ActivityController<ChatRoomActivity> davesRoom = Robolectric.buildActivity(ChatRoomActivity.class,
                shadowOf(application).getNextStartedActivity()).setup();
        View toDave = davesRoom.get().getWindow().getDecorView();
        keyboard = findFirst(toDave, com.pelrano.memedroid.views.widgets.EmoticonKeyboard.class);
        keyboard.getEditText().setText("hi dave");
        keyboard.submitIcon.performClick();
        RecyclerView daveMessages = findFirst(toDave, RecyclerView.class);
        waitFor(() -> shows(daveMessages, "hi dave", true) && count(chatDb, "pendingMessages") == 0);
        davesRoom.pause().stop().destroy();

        // with no room shown, the poll posts the chat notification of carol's room (bob's and dave's are read)
        chatPush(application);
        waitFor(() -> notifications.getNotification(3) != null);
        Notification posted = notifications.getNotification(3);
        assertEquals("chat", posted.getChannelId());
        assertEquals("Message from carol", posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("are you there?", posted.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // its tap opens carol's room with the new message
        Intent[] opened = shadowOf(posted.contentIntent).getSavedIntents();
        assertEquals(ChatRoomActivity.class.getName(), opened[opened.length - 1].getComponent().getClassName());
        ActivityController<ChatRoomActivity> carolsRoomAgain = Robolectric.buildActivity(ChatRoomActivity.class,
                opened[opened.length - 1]).setup();
        waitFor(() -> findTextContaining(carolsRoomAgain.get().getWindow().getDecorView(), "are you there?") != null);
        carolsRoomAgain.pause().stop().destroy();

        // a poll asked for within 10 s of the last one runs once the 10 s are over
        JobScheduler jobs = (JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE);
        chatPush(application);
        // Cancelling clears the job the push queued, so any job pending after the 10 s must have
        // been queued by the deferred request.
        jobs.cancel(com.pelrano.memedroid.services.ChatService.JOB_ID);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(10));
        assertNotNull(jobs.getPendingJob(com.pelrano.memedroid.services.ChatService.JOB_ID));
    }

    @Test
    public void followFromProfileReachesServerAndFollowedUsersNewsFeed() {
        assertTrue(Backend.signIn("carol", "carol-pass"));
        Intent intent = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), UserProfileActivity.class)
                .putExtra("OjXmDoPlGHtvHxDcFX", "bob");
        Activity profile = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        View root = profile.getWindow().getDecorView();
        // The tap only acts once the listener is attached, which happens after the profile loads.
        waitFor(() -> root.findViewById(R.id.info_layout).getVisibility() == View.VISIBLE
                && root.findViewById(R.id.info_layout).hasOnClickListeners());
        root.findViewById(R.id.info_layout).performClick();
        waitFor(() -> server.store.user("bob").followers.contains("carol"));
        // bob's followers: alice (seed) and now carol
        waitFor(() -> "2".equals(((TextView) root.findViewById(R.id.profile_text_followers)).getText().toString()));
        // the card's list buttons read what they open; Followers lists carol (the newest) and alice
        assertEquals("Following", ((TextView) root.findViewById(R.id.message_button)).getText().toString());
        TextView followersButton = root.findViewById(R.id.follow_button);
        assertEquals("Followers", followersButton.getText().toString());
        followersButton.performClick();
        FragmentActivity followers = Robolectric.buildActivity(UsersSubscriptionsActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        assertEquals("Followers of bob", followers.getTitle().toString());
        // Newest follower first.
        assertEquals(java.util.Arrays.asList("carol", "alice"), listedUsers(followers, app.subscriptions.FollowersFragment.class));
        // the menu: Message opens a chat with bob, Share hands on his profile's link (no item blocks)
        assertNotNull(findText(root, "Message"));
        shadowOf(profile).clickMenuItem(R.id.action_follow);
        Intent chat = shadowOf(profile).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("bob", chat.getStringExtra("w6eHbAy4eQBCEYknAIwm"));
        shadowOf(profile).clickMenuItem(R.id.action_block);
        // The started intent is a chooser; the share itself is its EXTRA_INTENT.
        Intent share = shadowOf(profile).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("/user/bob/profile"));
        // the avatar opens at full size; that screen's Report sends a report on bob
        root.findViewById(R.id.profile_src_moderator).performClick();
        FragmentActivity avatar = Robolectric.buildActivity(FullSizeAvatarActivity.class,
                shadowOf(profile).getNextStartedActivity()).setup().get();
        android.widget.ImageView picture = avatar.findViewById(R.id.meme_detail_image);
        // Up to 40 rounds of 50 ms real time, for the loader's threads, plus 250 ms of
        // Robolectric's clock, past its 200 ms batches: at most 2 s real, 10 s simulated.
        for (int i = 0; i < 40 && picture.getDrawable() == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            // the image loader's dispatcher hands on its results in batches, 200 ms apart (Robolectric's clock)
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(250));
        }
        assertNotNull(picture.getDrawable());
        shadowOf(avatar).clickMenuItem(R.id.action_report);
        // Lets the report fragment's transaction commit before it is looked up by tag.
        idle();
        app.profile2.ReportUserFragment report = (app.profile2.ReportUserFragment) avatar.getSupportFragmentManager()
                .findFragmentByTag("Lo0I()RbhIkuyhf2A4v_d2");
        ((android.widget.Spinner) report.binding.firstMenuItem).setSelection(1);
        ((TextView) report.binding.secondMenuItem).setText("posts ads");
        report.binding.loadingView.performClick();
        waitFor(() -> !server.store.reports.isEmpty());
        // Earlier tests may have left reports; only the last one is checked.
        org.json.JSONObject sent = server.store.reports.get(server.store.reports.size() - 1);
        assertEquals("bob Spam posts ads carol", sent.optString("username") + " " + sent.optString("reason") + " "
                + sent.optString("comments") + " " + sent.optString("reporter"));
        waitFor(() -> "Thanks, your report has been sent.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast()));

        assertTrue(Backend.signIn("bob", "bob-pass"));
        // the news-feed alarm's broadcast enqueues the service's job (1203), which the job scheduler
        // runs off the main thread; bob's new followers (alice, seeded, and carol) get the notification
        Application application = org.robolectric.RuntimeEnvironment.getApplication();
        Intent work = new Intent(application, NewsFeedNotificationService.class);
        application.sendBroadcast(JobScheduleBroadcastReceiver.createWrappedIntent(application, work, 1203));
        idle();
        // The broadcast must have queued job 1203 for this service.
        assertEquals(work.getComponent(), ((JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE))
                .getPendingJob(1203).getService());
        NewsFeedNotificationService service = Robolectric
                .buildService(NewsFeedNotificationService.class, work).create().get();
        // Runs the job off the main thread, as the job scheduler does; waitFor then polls for the
        // notification.
        new Thread(() -> service.onHandleWork(work)).start();
        ShadowNotificationManager notifications = shadowOf(
                (NotificationManager) application.getSystemService(Context.NOTIFICATION_SERVICE));
        waitFor(() -> notifications.size() == 1);
        Notification posted = notifications.getAllNotifications().get(0);
        assertEquals("news_feed", posted.getChannelId());
        assertEquals("2 new followers, among them carol",
                posted.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        // its tap opens the followers list over the news feed
        Intent[] stack = shadowOf(posted.contentIntent).getSavedIntents();
        // stack[1] is the news feed, with the followers list over it at stack[2].
        assertEquals(NewsFeedActivity.class.getName(), stack[1].getComponent().getClassName());
        assertEquals(UsersSubscriptionsActivity.class.getName(), stack[2].getComponent().getClassName());

        Activity feed = Robolectric.buildActivity(NewsFeedActivity.class).setup().get();
        View feedRoot = feed.getWindow().getDecorView();
        waitFor(() -> findTextContaining(feedRoot, "carol started following you") != null);
        // the section header counts days ago
        assertNotNull(findText(feedRoot, "Today"));
        // a tap on the follower's picture opens the follower's profile, on the entry the followers list
        RecyclerView entries = findFirst(feedRoot, RecyclerView.class);
        NotificationViewHolder carolsEntry = (NotificationViewHolder) entries.findContainingViewHolder(
                findTextContaining(feedRoot, "carol started following you"));
        carolsEntry.avatarView.performClick();
        // The avatar opens the profile; the row itself opens the followers list.
        Intent opened = shadowOf(application).getNextStartedActivity();
        assertEquals(UserProfileActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("carol", opened.getStringExtra("OjXmDoPlGHtvHxDcFX"));
        carolsEntry.itemView.performClick();
        assertEquals(UsersSubscriptionsActivity.class.getName(),
                shadowOf(application).getNextStartedActivity().getComponent().getClassName());

        // carol unfollows bob from his profile again
        assertTrue(Backend.signIn("carol", "carol-pass"));
        Activity again = Robolectric.buildActivity(UserProfileActivity.class, intent).setup().get();
        View card = again.getWindow().getDecorView();
        // Waits for the loaded state, listener attached and count 2, so the tap unfollows rather
        // than acting on a card that is still loading.
        waitFor(() -> card.findViewById(R.id.info_layout).hasOnClickListeners()
                && "2".equals(((TextView) card.findViewById(R.id.profile_text_followers)).getText().toString()));
        assertEquals("Unfollow", card.findViewById(R.id.profile_img).getContentDescription().toString());
        card.findViewById(R.id.info_layout).performClick();
        waitFor(() -> "1".equals(((TextView) card.findViewById(R.id.profile_text_followers)).getText().toString()));
        assertTrue(!server.store.user("bob").followers.contains("carol"));
        assertEquals("You no longer follow this user.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals("Follow", card.findViewById(R.id.profile_img).getContentDescription().toString());
        // a name no user has: the server's message in place of the card
        View nobody = Robolectric.buildActivity(UserProfileActivity.class, new Intent(intent)
                .putExtra("OjXmDoPlGHtvHxDcFX", "nobody")).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(nobody.findViewById(R.id.profile_feedback_view), "This user doesn't exist.") != null);
    }

    @Test
    public void blockingAUserListsAndSyncsIt() throws Exception {
        // alice already ignores carol on the server; the sign-in's sync brings her into the list
        server.store.user("alice").ignored.add("carol");
        server.store.user("alice").ignoredVersion++;
        backend.Store.Room withBob = room("bob");
        say(withBob, "bob", "hi alice");
        assertTrue(Backend.signIn("alice", "alice-pass"));
        // bob's room from the lobby: the Manage entry is disabled when the room's fetch failed (no server
        // answers) and while it loads, enabled once it shows, and opens the confirmation for bob
        View lobby = Robolectric.buildActivity(ChatLobbyActivity.class).setup().get().getWindow().getDecorView();
        waitFor(() -> findText(lobby, "bob") != null);
        // Nothing answers on port 1 of the loopback address, so the room's requests fail.
        System.setProperty(core.ApiClientProvider.SERVER_PROPERTY, "http://127.0.0.1:1");
        try {
            ChatRoomActivity failed = openRoom(lobby, "bob").get();
            // once the room's id is known, its page and its unsent messages are asked for; both have answered
            app.feed.FeedPresenter presenter = ((app.ralbera.RalbeRaFragment) failed.getSupportFragmentManager()
                    .getFragments().get(0)).presenter;
            waitFor(() -> presenter.cursor > 0 && !presenter.updatesPaused && !presenter.fetchingRecent);
            assertFalse(manageEnabled(failed));
        } finally {
            // Restored in finally: the property is process-wide, and later requests would
            // otherwise fail too.
            System.setProperty(core.ApiClientProvider.SERVER_PROPERTY, server.baseUrl());
        }
        ChatRoomActivity room;
        // The lock is held across the open and the first check, so Manage is checked while the
        // room is still loading.
        synchronized (server.store) {
            room = openRoom(lobby, "bob").get();
            assertFalse(manageEnabled(room));
        }
        waitFor(() -> findTextContaining(room.getWindow().getDecorView(), "hi alice") != null);
        assertTrue(manageEnabled(room));
        assertTrue(shadowOf(room).clickMenuItem(R.id.ignored_users_menu_manage));
        Intent intent = shadowOf(room.getApplication()).getNextStartedActivity();
        FragmentActivity screen = Robolectric.buildActivity(RalbeRaActivity.class, intent).setup().get();
        idle();
        ui.InfoDialogFragment dialog = (ui.InfoDialogFragment) screen.getSupportFragmentManager()
                .findFragmentByTag("e6ifS3xBav5cFCsca07L");
        assertEquals("bob", dialog.getArguments().getString("g1xzoLalHJwav210HqxS"));
        // titleView is the confirming button of the dialog.
        dialog.binding.titleView.performClick();
        waitFor(() -> server.store.user("alice").ignored.contains("bob"));
        // once synced, the screen's list reloads: bob and carol
        View first = screen.getWindow().getDecorView();
        waitFor(() -> findText(first, "carol") != null && findText(first, "bob") != null);

        // the list, as My account's Options open it
        FragmentActivity again = Robolectric.buildActivity(RalbeRaActivity.class).setup().get();
        View root = again.getWindow().getDecorView();
        waitFor(() -> findText(root, "carol") != null && findText(root, "bob") != null);
        // carol, already ignored, is offered no confirmation
        FragmentActivity carol = Robolectric.buildActivity(RalbeRaActivity.class, new Intent(intent)
                .putExtra("slzX4zo8kePqLHb20d3u", "Carol")).setup().get();
        idle();
        // The extra names "Carol", yet no confirmation is offered; the check finds her although
        // the list holds "carol".
        assertEquals(null, carol.getSupportFragmentManager().findFragmentByTag("e6ifS3xBav5cFCsca07L"));
        // carol's Remove asks, and once confirmed she is no longer ignored, here and on the server
        ((View) findText(root, "carol").getParent()).findViewById(R.id.btnRemoveIgnored).performClick();
        idle();
        ui.InfoDialogFragment remove = (ui.InfoDialogFragment) again.getSupportFragmentManager()
                .findFragmentByTag("e6ifS3xBav5cFCsca07L");
        assertEquals("Stop ignoring carol?", remove.getMessage().toString());
        remove.binding.titleView.performClick();
        assertEquals("carol is no longer ignored.", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        waitFor(() -> !server.store.user("alice").ignored.contains("carol") && findText(root, "carol") == null);
        assertTrue(server.store.user("alice").ignored.contains("bob"));
        assertNotNull(findText(root, "bob"));
        synchronized (server.store) {
            server.store.rooms.remove(withBob.id); // the chat test makes its own room with bob
        }
    }

    /** Whether the room's menu, as the activity builds it now, has its Manage entry enabled. */
    private static boolean manageEnabled(Activity room) {
        android.view.Menu menu = new org.robolectric.fakes.RoboMenu(room);
        room.onCreatePanelMenu(android.view.Window.FEATURE_OPTIONS_PANEL, menu);
        return menu.findItem(R.id.ignored_users_menu_manage).isEnabled();
    }

    /** The user names in the rows of the list page of that type, once loaded. */
    private static java.util.List<String> listedUsers(FragmentActivity activity, Class<? extends Fragment> page) {
        Fragment[] shown = new Fragment[1];
        // The last attached fragment of the type is used. If none is attached, shown[0] is null
        // and getView() throws.
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) {
                shown[0] = fragment;
            }
        }
        RecyclerView list = findFirst(shown[0].getView(), RecyclerView.class);
        // Only laid-out rows are read, not every item the adapter holds.
        waitFor(() -> list.getChildCount() > 0);
        java.util.List<String> names = new java.util.ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            names.add(((TextView) list.getChildAt(i).findViewById(R.id.post_title)).getText().toString());
        }
        return names;
    }

    /**
     * A chat push as the push service takes it; the poll job it schedules (ChatService) is run as the job
     * scheduler runs it, off the main thread.
     */
    private static void chatPush(Application application) throws InterruptedException {
        Robolectric.buildService(com.zalvarex.memedroid.push.FirebaseMessagingServiceImpl.class,
                new Intent("com.google.firebase.MESSAGING_EVENT").putExtra("collapse_key", "chat_message"))
                .create().startCommand(0, 1);
        Intent work = new Intent(application, com.pelrano.memedroid.services.ChatService.class);
        // The push must have queued the ChatService job before the poll is run by hand.
        assertEquals(work.getComponent(), ((JobScheduler) application.getSystemService(Context.JOB_SCHEDULER_SERVICE))
                .getPendingJob(com.pelrano.memedroid.services.ChatService.JOB_ID).getService());
        com.pelrano.memedroid.services.ChatService poll = Robolectric
                .buildService(com.pelrano.memedroid.services.ChatService.class, work).create().get();
        Thread thread = new Thread(() -> poll.onHandleWork(work));
        thread.start();
        // Joined, so the poll has finished when this returns and callers can assert right away
        // that nothing was posted.
        thread.join();
    }

    /** A stand-in room of alice and the user. */
    private static backend.Store.Room room(String user) {
        backend.Store.Room room = new backend.Store.Room();
        room.id = server.store.newId();
        room.members.add("alice");
        room.members.add(user);
        // Rooms are added under the store's lock, as the server's threads read the map.
        synchronized (server.store) {
            server.store.rooms.put(room.id, room);
        }
        return room;
    }

    /** The user writes in the stand-in's room. */
    private static void say(backend.Store.Room room, String user, String body) throws Exception {
        synchronized (server.store) {
            // The room's update time and the message's timestamp are the same instant.
            room.updateTimestamp = backend.Store.now();
            room.messages.add(new org.json.JSONObject().put("id", server.store.newId()).put("room_id", room.id)
                    .put("user_id", server.store.user(user).id).put("body", body)
                    .put("timestamp", room.updateTimestamp).put("date", "2024-05-06 07:08"));
        }
    }

    /** Taps the lobby's row of the user and opens the room it starts. */
    private static ActivityController<ChatRoomActivity> openRoom(View lobby, String user) {
        ((View) findText(lobby, user).getParent()).performClick();
        // The row's tap must have started a ChatRoomActivity.
        Intent intent = shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ChatRoomActivity.class.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(ChatRoomActivity.class, intent).setup();
    }

    /** Whether the room's list holds the message, sent or still waiting to be sent. */
    private static boolean shows(RecyclerView list, String text, boolean sent) {
        // Every item in the adapter must be a HistoryItem, or the cast throws ClassCastException.
        for (Object item : ((app.feed.FeedAdapter) list.getAdapter()).items) {
            if (text.equals(((app.feed.HistoryItem) item).text) && ((app.feed.HistoryItem) item).sent == sent) {
                return true;
            }
        }
        return false;
    }

    /** The side of the room a delivered message is shown on (Gravity.START or END); 0 when none is. */
    private static int side(View room, String text) {
        TextView shown = (TextView) findTextContaining(room, text);
        // Keeps only the horizontal part: END | CENTER_VERTICAL (0x00800015) masked by 0x00800007
        // gives END (0x00800005). A view below full alpha counts as not delivered and gives 0.
        return shown == null || shown.getAlpha() < 1f ? 0 : shown.getGravity() & Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK;
    }

    private static long count(androidx.sqlite.db.SupportSQLiteDatabase db, String table) {
        // The table name is concatenated into the SQL, so only a plain name fits. COUNT(*) always
        // returns one row, which is 0 for an empty table.
        try (android.database.Cursor cursor = db.query("SELECT COUNT(*) FROM " + table)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static View findText(View view, String text) {
        return find(view, text, false);
    }

    private static View findTextContaining(View view, String text) {
        return find(view, text, true);
    }

    private static View find(View view, String text, boolean part) {
        // A view that is not VISIBLE is skipped together with its children, so hidden text never
        // matches.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView) {
            String shown = ((TextView) view).getText().toString();
            // part matches any substring, otherwise only the whole text. The first match in
            // depth-first child order wins.
            if (part ? shown.contains(text) : shown.equals(text)) {
                return view;
            }
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = find(group.getChildAt(i), text, part);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
