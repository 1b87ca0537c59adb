package com.pelrano.memedroid;

import static com.pelrano.memedroid.Backend.findFirst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.drawer.DrawerItemType;

import com.pelrano.memedroid.framework.App;
import com.pelrano.memedroid.views.widgets.AppDrawerView;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: App builds its graph, the splash screen hands on to MasterActivity with its drawer and
 * gallery, which shows the items of the backend stand-in; a failed load shows the error and retry view. The
 * drawer's entries open their screens; a screen below the main one goes back with the toolbar's up arrow.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest extends BackendTestBase {

    /**
     * The application object is created by Robolectric from the manifest, so this checks that App
     * is the class in use before its dependency graph is read.
     */
    @Test
    public void splashLeadsToMasterWithDrawerAndGallery() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof App);
        assertNotNull(((App) RuntimeEnvironment.getApplication()).getDependency());

        Fragment content = startToGallery();
        // the day's English items from the backend stand-in, most up-voted first
        RecyclerView list = findFirst(content.getView(), RecyclerView.class);
        app.feed5.FeedAdapter adapter = (app.feed5.FeedAdapter) list.getAdapter();
        // Polls at most 200 times 50 ms, about 10 s of real time, and idles the main looper after
        // each pause so results posted from worker threads are delivered.
        for (int i = 0; i < 200 && adapter.getItemCount() == 0; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L); // real time for the app's worker threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, adapter.getItemCount());
        assertEquals(102L, ((items.AdTarget) adapter.items.get(0)).id);
        assertEquals(101L, ((items.AdTarget) adapter.items.get(1)).id);
    }

    @Test
    public void failedLoadShowsErrorAndRetry() {
        // no server answers at this address
        System.setProperty(core.ApiClientProvider.SERVER_PROPERTY, "http://127.0.0.1:1");
        Fragment content = startToGallery();
        BackgroundFeedbackGalleryView feedback = findFirst(content.getView(), BackgroundFeedbackGalleryView.class);
        // Waits for the retry button, the last part of the error view to appear, within the same
        // 10 s bound.
        for (int i = 0; i < 200 && feedback.actionButton.getVisibility() != View.VISIBLE; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L); // real time for the app's worker threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(View.VISIBLE, feedback.messageView.getVisibility());
        assertTrue(feedback.messageView.getText().length() > 0);
        assertEquals(View.VISIBLE, feedback.actionButton.getVisibility());
        // retry loads again, with the progress shown while the list is empty
        feedback.actionButton.performClick();
        // performClick runs synchronously, so the progress view and hidden button are checked
        // before the looper idles and the new load can report back.
        assertEquals(View.VISIBLE, feedback.progressView.getVisibility());
        assertEquals(View.GONE, feedback.actionButton.getVisibility());
        // Points the app back at the test server for the tests that follow.
        System.setProperty(core.ApiClientProvider.SERVER_PROPERTY, server.baseUrl());
    }

    @Test
    public void drawerEntriesOpenTheirScreens() {
        Fragment content = startToGallery();
        MasterActivity master = (MasterActivity) content.getActivity();
        DrawerLayout drawer = findFirst(master.getWindow().getDecorView(), DrawerLayout.class);
        AppDrawerView drawerView = findFirst(drawer, AppDrawerView.class);
        // the toolbar's drawer button opens the drawer; Random opens its tab in a new MasterActivity
        assertTrue(drawerView.drawerToggle.isDrawerIndicatorEnabled());
        // android.R.id.home is the toolbar's drawer button while the drawer indicator is enabled.
        shadowOf(master).clickMenuItem(android.R.id.home);
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        tapRow(drawerView, DrawerItemType.SECTION_RANDOM);
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        // getNextStartedActivity removes the intent it returns, so the Random intent is consumed
        // here and the later check sees only the log-in start.
        MasterActivity random = Robolectric.buildActivity(MasterActivity.class,
                shadowOf(master).getNextStartedActivity()).setup().get();
        assertTrue(random.getSupportFragmentManager().findFragmentById(R.id.content_frame)
                instanceof app.random.RandomItemsFragment);
        assertEquals("Random memes", random.getTitle().toString());

        // signed out, the header asks for the log-in; Moderate needs one too
        drawer.openDrawer(GravityCompat.START);
        settle(drawer);
        drawerView.findViewById(R.id.view_context_menu_header_account_name).performClick();
        settle(drawer);
        assertEquals(LoginActivity.class.getName(), shadowOf(master).getNextStartedActivity().getComponent().getClassName());

        // signed in, Moderate shows the wait dialog while it loads, then the moderation gallery
        assertTrue(Backend.signIn("bob", "bob-pass"));
        // signOut sits in finally so a failed assertion doesn't leave bob signed in for the tests
        // that follow.
        try {
            drawer.openDrawer(GravityCompat.START);
            settle(drawer);
            tapRow(drawerView, DrawerItemType.SECTION_MODERATE);
            settle(drawer);
            Intent next = null;
            // The wait dialog delays the start, so the next activity is polled for, up to about 10
            // s.
            for (int i = 0; i < 200 && next == null; i++) {
                java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
                shadowOf(Looper.getMainLooper()).idle();
                next = shadowOf(master).getNextStartedActivity();
            }
            assertEquals(ModerationGalleryActivity.class.getName(), next.getComponent().getClassName());
        } finally {
            Backend.signOut();
        }
    }

    @Test
    public void screenBelowTheMainOneGoesBackWithTheUpArrow() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ByTagGalleryActivity.class)
                .putExtra("btga_Ki_f-PlgAd2TsaA_f4", "life");
        ByTagGalleryActivity tag = Robolectric.buildActivity(ByTagGalleryActivity.class, intent).setup().get();
        AppDrawerView drawerView = findFirst(tag.getWindow().getDecorView(), AppDrawerView.class);
        // Below the main screen the toggle shows the up arrow instead of the drawer indicator, so
        // home finishes the activity.
        assertFalse(drawerView.drawerToggle.isDrawerIndicatorEnabled());
        shadowOf(tag).clickMenuItem(android.R.id.home);
        assertTrue(tag.isFinishing());
    }

    /** Scrolls the drawer's list to a section and taps its row. */
    static void tapRow(AppDrawerView drawerView, DrawerItemType section) {
        // A section missing from visibleSections gives -1, no view holder is found and the click
        // throws NullPointerException.
        int position = drawerView.adapter.visibleSections.indexOf(section);
        RecyclerView list = findFirst(drawerView, RecyclerView.class);
        list.scrollToPosition(position);
        // the layout pass that the scroll asks for
        list.measure(View.MeasureSpec.makeMeasureSpec(list.getWidth(), View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(list.getHeight(), View.MeasureSpec.EXACTLY));
        list.layout(list.getLeft(), list.getTop(), list.getRight(), list.getBottom());
        // findViewHolderForAdapterPosition returns null for a row that isn't laid out, so the
        // measure and layout above must come first.
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
    }

    /** Lets the drawer's slide run to its end: the frames that draw it (computeScroll) don't run in Robolectric. */
    static void settle(DrawerLayout drawer) {
        // 100 steps of 16 ms, about 1.6 s of looper time, each letting the drawer advance its
        // slide by one frame.
        for (int i = 0; i < 100; i++) {
            drawer.computeScroll();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
    }

    /** From the launcher to MasterActivity's drawer and its content fragment. */
    static Fragment startToGallery() {
        SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
        // Advancing the looper clock 3 s runs anything the splash screen posted with a delay up to
        // that long.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent next = shadowOf(splash).getNextStartedActivity();
        assertNotNull("the splash screen starts the main screen", next);
        assertEquals(MasterActivity.class.getName(), next.getComponent().getClassName());

        // Built from the splash screen's own intent, so MasterActivity gets the extras the splash
        // passed on.
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class, next).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        DrawerLayout drawer = findFirst(master.getWindow().getDecorView(), DrawerLayout.class);
        assertNotNull("drawer", drawer);
        assertNotNull("drawer view", findFirst(drawer, AppDrawerView.class));
        // no start tab preference: the top-of-the-day gallery (app.cache.FeedFragment) is the content
        Fragment content = master.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        // The message carries the fragment found, so a failure shows what the content frame held.
        assertTrue("gallery: " + content, content instanceof app.cache.FeedFragment);
        return content;
    }
}
