/*
 * Exercises single-item screens and item actions under Robolectric: opening items by id, voting,
 * reporting, sharing, saving and the comment screens. Each result is checked in server.store or in
 * the shown views. Screens are reached the way the app reaches them: a MasterActivity calls the
 * app's own launcher, and start builds the activity from the recorded intent after asserting its
 * target. The app's loads run on worker threads, so waitFor parks the test thread in real time
 * between main-looper idles, and every wait's result is asserted. galleryList and commentHolder
 * first lay lists out at a fixed size, since view holders exist only after a layout pass.
 */
package com.pelrano.memedroid;

import static com.pelrano.memedroid.Backend.findFirst;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Items by id, voting on an item and an item's comments, against the backend stand-in.
 */
@RunWith(RobolectricTestRunner.class)
public class ItemJobsTest extends BackendTestBase {

    @Test
    public void itemGalleryShowsTheItemFetchedById() {
        // A bare MasterActivity is the context from which the app's launch helper starts the
        // gallery; the started intent is then taken from its shadow.
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        app.feedback.PlaybackHost.openItemGallery(master, 105L, false);
        Activity gallery = start(ItemIdsGalleryActivity.class, shadowOf(master).getNextStartedActivity());
        assertTrue(waitFor(() -> hasText(gallery.getWindow().getDecorView(), "When the build passes")));
        // an id the server doesn't know: the gallery says it is empty
        app.feedback.PlaybackHost.openItemGallery(master, 9999L, false);
        Activity unknown = start(ItemIdsGalleryActivity.class, shadowOf(master).getNextStartedActivity());
        assertTrue(waitFor(() -> hasText(unknown.getWindow().getDecorView(), "There are no items in this gallery.")));
    }

    @Test
    public void itemPagerShowsTheItemFetchedById() {
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        // The arguments are the title, the item ids, the id to open first and a flag that is false
        // throughout this class.
        CustomItemsGalleryActivity.start(master, "Weekend mood", new long[]{106L}, 106L, false);
        Activity pager = start(CustomItemsGalleryActivity.class, shadowOf(master).getNextStartedActivity());
        View root = pager.getWindow().getDecorView();
        // the item's uploader over the page, its votes and their share of up-votes under it
        assertTrue(waitFor(() -> hasText(root, "carol")));
        // The vote count 70 and the up-vote share 87% come from the seeded item 106.
        assertTrue(hasText(root, "70"));
        assertTrue(hasText(root, "87%"));
    }

    @Test
    public void pagerOfSeveralItemsOpensAtTheChosenOne() {
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        // what the favorites grid hands on when one of its items is tapped
        master.onItemsChosen(106L, new java.util.ArrayList<>(java.util.Arrays.asList(101L, 102L, 106L)));
        // Idling attaches the fragment placed in R.id.content before its view is read.
        shadowOf(Looper.getMainLooper()).idle();
        View root = master.getSupportFragmentManager().findFragmentById(R.id.content).getView();
        // the chosen item's page and its neighbour (102, bob); not the first item's (101, alice)
        assertTrue(waitFor(() -> hasText(root, "carol")));
        assertFalse(hasText(root, "alice"));
    }

    @Test
    public void upvoteInThePagerRatesTheShownItem() {
        assertTrue(Backend.signIn("carol", "carol-pass"));
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        CustomItemsGalleryActivity.start(master, "Classic cross", new long[]{107L}, 107L, false);
        Activity pager = start(CustomItemsGalleryActivity.class, shadowOf(master).getNextStartedActivity());
        View root = pager.getWindow().getDecorView();
        // Waiting for 90 means the item's vote count has loaded; the click on pager_post_image
        // then sends the up-vote.
        assertTrue(waitFor(() -> hasText(root, "90")));
        pager.findViewById(R.id.pager_post_image).performClick();
        backend.Store.Item item = server.store.items.get(107L);
        // An up-vote raises both counts: 90 votes become 91 and 80 up-votes become 81, and carol's
        // record maps 107 to +1.
        assertTrue(waitFor(() -> item.votes == 91));
        assertEquals(81, item.pvotes);
        assertEquals(Integer.valueOf(1), server.store.user("carol").votes.get(107L));
    }

    @Test
    public void upvoteInTheGalleryRatesTheItem() {
        assertTrue(Backend.signIn("alice", "alice-pass"));
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        RecyclerView list = galleryList(master);
        app.feed5.FeedViewHolder holder = (app.feed5.FeedViewHolder) list.findViewHolderForAdapterPosition(0);
        // The item is looked up by the id the holder keeps, so the test doesn't rely on which item
        // comes first; its counts are read before the click so the increments can be checked.
        backend.Store.Item item = server.store.items.get(holder.itemId);
        int votes = item.votes;
        int pvotes = item.pvotes;
        holder.menuButton.performClick();
        assertTrue(waitFor(() -> item.votes == votes + 1));
        assertEquals(pvotes + 1, item.pvotes);
        assertEquals(Integer.valueOf(1), server.store.user("alice").votes.get(item.id));
        assertTrue(waitFor(() -> hasText(master.getWindow().getDecorView(), "Vote registered")));
        // the item shows as voted: its rating buttons are dimmed and no longer take taps
        assertTrue(waitFor(() -> {
            // Each check lays the list out again, so the row at position 0 is rebound with the
            // voted state before its alpha is read.
            list.layout(0, 0, 1080, 4000);
            return ((app.feed5.FeedViewHolder) list.findViewHolderForAdapterPosition(0)).menuButton.getAlpha() == 0.5f;
        }));
        assertTrue(!((app.feed5.FeedViewHolder) list.findViewHolderForAdapterPosition(0)).menuButton.isClickable());
    }

    @Test
    public void reportFromTheItemsFooterReachesTheServer() {
        assertTrue(Backend.signIn("carol", "carol-pass"));
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        app.feed5.FeedViewHolder row = (app.feed5.FeedViewHolder) galleryList(master).findViewHolderForAdapterPosition(0);
        // More, then Report: the report form; its send button sends the chosen reason
        row.upvoteButton.performClick();
        row.commentButton.performClick();
        // Idling after the two clicks attaches the report form's fragment, which is then found by
        // its tag.
        shadowOf(Looper.getMainLooper()).idle();
        View form = master.getSupportFragmentManager().findFragmentByTag("OklIKIj89j6G56g56").getView();
        // The form's view with id report_loading sends the report; the newest entry in reports
        // must name this row's item under "item_id".
        form.findViewById(R.id.report_loading).performClick();
        assertTrue(waitFor(() -> !server.store.reports.isEmpty()));
        assertEquals(row.itemId, server.store.reports.get(server.store.reports.size() - 1).optLong("item_id"));
        assertTrue(waitFor(() -> "Thanks, your report has been sent.".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void shareHandsOnTheItemsPicture() throws Exception {
        // the file provider's roots are kept process-wide: let them come from this test's application
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        // The field is private and static, so it is opened by reflection and read with a null
        // receiver; the map it holds is emptied.
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        app.feed5.FeedViewHolder row = (app.feed5.FeedViewHolder) galleryList(master).findViewHolderForAdapterPosition(0);
        long id = row.itemId;
        // the wait dialog while the picture is fetched, then the chooser with the picture, the title and the link
        row.shareButton.performClick();
        org.robolectric.shadows.ShadowActivity.IntentForResult[] started = new org.robolectric.shadows.ShadowActivity.IntentForResult[1];
        // getNextStartedActivityForResult removes the intent it returns, and waitFor checks its
        // condition once more after the loop. The first test keeps the intent already captured, so
        // that extra check can't replace it with null.
        assertTrue(waitFor(() -> started[0] != null || (started[0] = shadowOf(master).getNextStartedActivityForResult()) != null));
        // The started intent is a chooser whose EXTRA_INTENT holds the send intent built by the
        // app.
        Intent send = started[0].intent.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/jpeg", send.getType());
        assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
        String title = server.store.items.get(id).title;
        // The text begins with the item's title and a space, with the link after them.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).startsWith(title + " "));
    }

    @Test
    public void saveFromTheItemsFooterStoresThePicture() {
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        app.feed5.FeedViewHolder row = (app.feed5.FeedViewHolder) galleryList(master).findViewHolderForAdapterPosition(0);
        // The first click is the same one that opens the footer's options in the report test; the
        // second picks saving the picture.
        row.upvoteButton.performClick();
        row.favoriteButton.performClick();
        assertTrue(waitFor(() -> "Image saved to the gallery".equals(org.robolectric.shadows.ShadowToast.getTextOfLatestToast())));
    }

    @Test
    public void upvoteSignedOutOpensLogin() {
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        RecyclerView list = galleryList(master);
        app.feed5.FeedViewHolder holder = (app.feed5.FeedViewHolder) list.findViewHolderForAdapterPosition(0);
        // The count is read before the click. Signed out, the click starts LoginActivity and sends
        // no vote, so after idling the count is unchanged.
        int votes = server.store.items.get(holder.itemId).votes;
        holder.menuButton.performClick();
        Intent next = shadowOf(master).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(votes, server.store.items.get(holder.itemId).votes);
    }

    @Test
    public void commentsShowAndPost() {
        assertTrue(Backend.signIn("carol", "carol-pass"));
        Activity comments = start(CommentsActivity.class, commentsIntent(102L));
        View root = comments.getWindow().getDecorView();
        // Both seeded comments on 102 must show before the panel is used.
        assertTrue(waitFor(() -> hasText(root, "So round!") && hasText(root, "Classic blue.")));
        // the emoticon panel: a tap on the server's "ball" puts its :ball: into the text
        com.pelrano.memedroid.views.widgets.EmoticonKeyboard keyboard = findFirst(root,
                com.pelrano.memedroid.views.widgets.EmoticonKeyboard.class);
        keyboard.keyboardIcon.performClick();
        // the soft keyboard comes up (the device's insets): the panel takes its place
        comments.getWindow().getDecorView().dispatchApplyWindowInsets(new android.view.WindowInsets.Builder()
                .setSystemWindowInsets(android.graphics.Insets.of(0, 0, 0, 300)).build());
        // A bottom inset of 300 pixels is applied to the window, and idleFor gives the panel 500
        // ms to appear.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        // The grid is searched inside the ViewPager's child at index 1. Each grid item is an
        // EmoticonData, and only the one keyed "ball" is clicked.
        android.widget.GridView grid = findFirst(((androidx.viewpager.widget.ViewPager) findFirst(keyboard.popup.popupWindow
                .getContentView(), androidx.viewpager.widget.ViewPager.class)).getChildAt(1), android.widget.GridView.class);
        for (int i = 0; i < grid.getCount(); i++) {
            if ("ball".equals(((app.emoticon.EmoticonData) grid.getItemAtPosition(i)).key)) {
                grid.getChildAt(i).performClick();
            }
        }
        // Inserting at 0 puts the words before the emoticon code, so the field reads "Nice and
        // blue :ball:".
        keyboard.editText.getText().insert(0, "Nice and blue ");
        assertEquals("Nice and blue :ball:", keyboard.editText.getText().toString());
        keyboard.submitIcon.performClick();
        // The store must hold the comment first; the list is checked for it afterwards.
        assertTrue(waitFor(() -> findComment("Nice and blue :ball:") != null));
        // the new comment joins the list
        assertTrue(waitFor(() -> commentHolder(root, "Nice and blue :ball:") != null));
        backend.Store.Comment posted = findComment("Nice and blue :ball:");
        // The stored comment must belong to 102 and carry the signed-in user's name.
        assertEquals(102L, posted.itemId);
        assertEquals("carol", posted.username);
    }

    @Test
    public void myCommentsListTheUsersComments() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        MyAccountActivity account = Robolectric.buildActivity(MyAccountActivity.class).setup().get();
        View root = account.getWindow().getDecorView();
        // bob's comment on 101: its text and the item's title
        assertTrue(waitFor(() -> hasText(root, "Every Monday.")));
        // The title appears inside a longer line, in quotes, so a substring match is used.
        assertTrue(hasTextContaining(root, "\"Red square Monday\""));
    }

    @Test
    public void upvoteOnACommentRatesIt() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        Activity comments = start(CommentsActivity.class, commentsIntent(102L));
        View root = comments.getWindow().getDecorView();
        assertTrue(waitFor(() -> hasText(root, "So round!")));
        // Tapping upvoteArea rates a comment that had no votes: votes and up-votes both go to 1,
        // and bob's entry is +1.
        commentHolder(root, "So round!").upvoteArea.performClick();
        backend.Store.Comment rated = findComment("So round!");
        assertTrue(waitFor(() -> rated.votes == 1));
        assertEquals(1, rated.pvotes);
        assertEquals(Integer.valueOf(1), rated.voters.get("bob"));
        // voted: the comment's vote buttons no longer take taps
        assertTrue(waitFor(() -> !commentHolder(root, "So round!").upvoteArea.isClickable()));
    }

    @Test
    public void replyAndEditAComment() {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        Activity comments = start(CommentsActivity.class, commentsIntent(102L));
        View root = comments.getWindow().getDecorView();
        assertTrue(waitFor(() -> hasText(root, "So round!")));
        app.comments3.ItemViewHolder shown = commentHolder(root, "So round!");
        // clickArea opens the comment's options, and the view held as lockedIcon starts the reply
        // screen, whose intent start then checks.
        shown.clickArea.performClick();
        shown.lockedIcon.performClick();
        Activity reply = start(ReplyCommentActivity.class, shadowOf(comments).getNextStartedActivity());
        post(reply, "Agreed, very round");
        backend.Store.Comment parent = findComment("So round!");
        assertTrue(waitFor(() -> findComment("Agreed, very round") != null));
        backend.Store.Comment answer = findComment("Agreed, very round");
        // The reply's parentId must be the id of "So round!", placing it under that comment.
        assertEquals(parent.id, answer.parentId);
        assertEquals(102L, answer.itemId);
        assertEquals("bob", answer.username);

        // the own comment, once listed, is edited from its options
        Activity again = start(CommentsActivity.class, commentsIntent(102L));
        View list = again.getWindow().getDecorView();
        assertTrue(waitFor(() -> hasText(list, "Agreed, very round")));
        app.comments3.ItemViewHolder own = commentHolder(list, "Agreed, very round");
        own.clickArea.performClick();
        // In the own comment's options, the view held as pinnedIcon starts the edit screen.
        own.pinnedIcon.performClick();
        Activity edit = start(EditCommentActivity.class, shadowOf(again).getNextStartedActivity());
        post(edit, "Agreed, perfectly round");
        // answer is the Comment object found before the edit, so the wait passes only if the store
        // changes that object's text.
        assertTrue(waitFor(() -> "Agreed, perfectly round".equals(answer.text)));
    }

    private static void post(Activity activity, String text) {
        com.pelrano.memedroid.views.widgets.EmoticonKeyboard keyboard = findFirst(activity.getWindow().getDecorView(),
                com.pelrano.memedroid.views.widgets.EmoticonKeyboard.class);
        // setText replaces whatever the field held, so the posted text is exactly the argument.
        keyboard.editText.setText(text);
        keyboard.submitIcon.performClick();
    }

    private static backend.Store.Comment findComment(String text) {
        // A linear scan over all stored comments returns the first whose text is exactly equal, or
        // null if there is none.
        for (backend.Store.Comment comment : server.store.comments.values()) {
            if (text.equals(comment.text)) {
                return comment;
            }
        }
        return null;
    }

    /** The holder of the listed comment with the given text, the list laid out. */
    private static app.comments3.ItemViewHolder commentHolder(View root, String text) {
        // The first RecyclerView in the tree is taken as the comment list. A 4000-pixel-tall
        // layout lays out many rows at once. Only rows laid out as children are searched, and the
        // result is null when the text isn't among them.
        RecyclerView list = findFirst(root, RecyclerView.class);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (hasText(list.getChildAt(i), text)) {
                return (app.comments3.ItemViewHolder) list.getChildViewHolder(list.getChildAt(i));
            }
        }
        return null;
    }

    private static Intent commentsIntent(long itemId) {
        // A MasterActivity is built only so that the app's openComments launcher records the
        // intent; the last argument is 0L throughout.
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class).setup().get();
        app.feedback.PlaybackHost.openComments(master, itemId, 0L);
        return shadowOf(master).getNextStartedActivity();
    }

    /** The top-of-the-day list of MasterActivity, loaded and laid out. */
    private static RecyclerView galleryList(MasterActivity master) {
        // The fragment in R.id.content_frame holds the list. The wait is asserted, so a list that
        // never loads fails here rather than in the caller.
        androidx.fragment.app.Fragment content = master.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        RecyclerView list = findFirst(content.getView(), RecyclerView.class);
        assertTrue(waitFor(() -> list.getAdapter().getItemCount() > 0));
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 4000);
        return list;
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // The intent must exist and target this type, so a launcher that started nothing, or
        // another screen, fails here before setup.
        assertNotNull(intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static boolean waitFor(BooleanSupplier condition) {
        // At most 200 rounds of a 25 ms park, about 5 s, each followed by a main-looper idle so
        // results posted by the worker threads are handled. The condition is evaluated once more
        // and that value is returned for the caller to assert.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(25_000_000L); // real time for the app's worker threads
            shadowOf(Looper.getMainLooper()).idle();
        }
        return condition.getAsBoolean();
    }

    private static boolean hasText(View view, String text) {
        // Only an exact match counts, compared with contentEquals. EditText is excluded so that
        // text still in an input field, such as a typed comment, doesn't count as shown.
        if (view instanceof TextView && !(view instanceof android.widget.EditText) && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    private static boolean hasTextContaining(View view, String text) {
        // Unlike hasText, this also searches EditText contents, and a substring is enough.
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (hasTextContaining(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
