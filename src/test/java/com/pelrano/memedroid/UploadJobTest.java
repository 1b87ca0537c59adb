/*
 * Drives the upload, moderation and meme maker screens end to end under Robolectric and checks
 * what reaches `server.store`. Each test signs in with Backend.signIn, then builds each next
 * activity from the intent the previous screen started. Work runs on the app's worker threads and
 * results are posted to the main looper, so the tests poll with waitFor or with loops that park
 * the test thread and then idle the looper. `share` and `image` write a PNG to the cache dir and
 * open UploadActivity with it. `fromDrawer` reaches a drawer section's screen. `add` and `item`
 * write and read store items under the store's monitor, and `dialogTexts` collects what the shown
 * dialog fragments display.
 */
package com.pelrano.memedroid;

import static com.pelrano.memedroid.Backend.findFirst;
import static com.pelrano.memedroid.Backend.texts;
import static com.pelrano.memedroid.Backend.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import app.drawer.DrawerItemType;
import app.media2.EditorFragment;
import app.upload2.UploadFragment;
import app.ui.GridFragment;

import com.pelrano.memedroid.views.widgets.AppDrawerView;
import com.pelrano.memedroid.views.widgets.ShadowImageView;

import viewitems.SortKey;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * An image shared to the app is uploaded with a title and tags and waits in moderation on the
 * server; a moderator publishes, rejects and skips the items that wait, and their uploader's upload zone counts
 * them by state and opens them.
 * The meme maker (drawer, template grid, editor) hands its picture on to the upload.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UploadJobTest extends BackendTestBase {

    @Test
    public void sharedImageIsUploadedIntoModeration() throws Exception {
        // Signing in before sharing makes the upload go out under alice's name, which is checked
        // as the item's uploader further down.
        assertTrue(Backend.signIn("alice", "alice-pass"));
        // a picture too small to upload is refused with its reason
        FragmentActivity tiny = share("tiny.png", 60, 40);
        ((EditText) tiny.findViewById(R.id.title_input)).setText("Too small");
        // The refusal of the 60 by 40 picture appears inside a dialog fragment after the worker
        // answers, so dialogTexts is polled rather than read once.
        shadowOf(tiny).clickMenuItem(R.id.menu_upload);
        waitFor(() -> dialogTexts(tiny).contains("The image is too small."));

        FragmentActivity upload = share("shared.png", 320, 240);
        // the form opens with its hint
        assertTrue(dialogTexts(upload).containsAll(Arrays.asList("Don't show this again",
                "Give your meme a title and a few tags, then tap Upload. It is published once it passes moderation.")));
        // two tags typed in the tag field, each ended by a comma
        EditText tags = upload.findViewById(android.R.id.input);
        // isShown is true only when the field and every ancestor are visible, so this proves the
        // tag field is on screen, not merely inflated.
        assertTrue(tags.isShown());
        // a hardware backspace erases the field's last letter
        tags.setText("squarez");
        // The cursor goes after the seventh letter, the end of "squarez", so the DEL key event
        // removes the trailing z.
        tags.setSelection(7);
        tags.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
        assertEquals("square", tags.getText().toString());
        // Each comma-ended text set here becomes one tag: the stored item's tags are later exactly
        // "squares" then "shared", in typing order.
        tags.setText("squares,");
        tags.setText("shared,");
        ((EditText) upload.findViewById(R.id.title_input)).setText("My shared square");
        shadowOf(upload).clickMenuItem(R.id.menu_upload);

        // A one-element array, because the lambda can only capture effectively final locals; the
        // wait condition stores the found item in it.
        backend.Store.Item[] uploaded = new backend.Store.Item[1];
        // The wait ends only when the store holds an item with this title and the form also shows
        // "Upload complete"; item returns null until the title appears.
        waitFor(() -> (uploaded[0] = item("My shared square")) != null && dialogTexts(upload).contains("Upload complete"));
        assertEquals("alice", uploaded[0].uploader);
        assertEquals(backend.Store.IN_MODERATION, uploaded[0].status);
        // 320 is the shared bitmap's width, so the image reached the server at its own size.
        assertEquals(320, uploaded[0].width);
        assertEquals(Arrays.asList("squares", "shared"), uploaded[0].tags);
    }

    @Test
    public void anImagePickedInTheFormOutlastsARotation() throws Exception {
        assertTrue(Backend.signIn("alice", "alice-pass"));
        FragmentActivity upload = share("shared.png", 320, 240);
        UploadFragment form = (UploadFragment) upload.getSupportFragmentManager().findFragmentByTag("OkiKugmKbDgnDAxAd2");
        // the user picks another image in the form, then turns the device
        Uri picked = image("picked.png", 400, 300);
        // This click starts an activity for result; the test answers it with RESULT_OK and the
        // picked file's Uri as data, as an image picker would.
        upload.findViewById(R.id.category_container).performClick();
        shadowOf(upload).receiveResult(shadowOf(upload).getNextStartedActivityForResult().intent,
                Activity.RESULT_OK, new Intent().setData(picked));
        assertEquals(picked, form.uploadState.uri);
        // recreate tears the activity down and builds it again, as a rotation does; after the
        // looper idles, the form must still report the picked Uri.
        upload.recreate();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(picked, form.uploadState.uri);
    }

    @Test
    public void moderationDecisionsShowInTheUploadZone() {
        // Three items queued as bob's uploads; the moderation queue shows them in the order one,
        // two, three, as the waits below expect.
        long first = add("bob", "Queue one", backend.Store.IN_MODERATION);
        long second = add("bob", "Queue two", backend.Store.IN_MODERATION);
        long third = add("bob", "Queue three", backend.Store.IN_MODERATION);
        assertTrue(Backend.signIn("alice", "alice-pass"));
        FragmentActivity moderation = fromDrawer(DrawerItemType.SECTION_MODERATE, ModerationGalleryActivity.class);
        // the first visit tells how to moderate
        assertTrue(dialogTexts(moderation).contains("How to moderate"));
        View queue = moderation.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        waitFor(() -> texts(queue).contains("Queue one"));
        // Each decision is confirmed twice: the store's status changes, and the queue moves on to
        // the next title.
        queue.findViewById(R.id.uploaded_save).performClick();
        waitFor(() -> server.store.items.get(first).status == backend.Store.PUBLISHED && texts(queue).contains("Queue two"));
        queue.findViewById(R.id.uploaded_dismiss).performClick();
        waitFor(() -> server.store.items.get(second).status == backend.Store.REJECTED && texts(queue).contains("Queue three"));
        // a skipped one stays in moderation for the others
        queue.findViewById(R.id.uploaded_share).performClick();
        // After this click the third item records alice among its moderators, yet its status stays
        // IN_MODERATION and the queue reports itself empty.
        waitFor(() -> server.store.items.get(third).moderators.contains("alice")
                && texts(queue).contains("There are no items in this gallery."));
        assertEquals(backend.Store.IN_MODERATION, server.store.items.get(third).status);

        // bob's upload zone: 102, 104, 107 and the one published, the one skipped, the one rejected
        Backend.signOut();
        assertTrue(Backend.signIn("bob", "bob-pass"));
        FragmentActivity zone = fromDrawer(DrawerItemType.SECTION_MY_UPLOADS, UploadZoneActivity.class);
        View content = zone.getSupportFragmentManager().findFragmentById(R.id.content_frame).getView();
        waitFor(() -> content.findViewById(R.id.progress).getVisibility() == View.VISIBLE);
        // Worked counts: Published 4 is bob's three earlier items plus Queue one; In moderation 1
        // is Queue three; Rejected 1 is Queue two.
        assertEquals(Arrays.asList("Published", "4", "In moderation", "1", "Rejected", "1"),
                texts(content.findViewById(R.id.progress)));
        // the waiting one first with its votes, then the published ones with their votes and comments
        RecyclerView list = findFirst(content, RecyclerView.class);
        // A measure and layout pass at a fixed 1080 by 1920 makes the list bind its rows, so texts
        // can read them and the last row's view holder can be found.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        List<String> texts = texts(list);
        // The first four texts are the moderation header, the vote percent, the vote count and
        // then the Published header; index 5 is checked for the comments label.
        assertEquals(Arrays.asList("In moderation", "0%", "(0)", "Published"), texts.subList(0, 4));
        assertEquals("Comments", texts.get(5));
        // a published one opens in the gallery of my uploads
        list.findViewHolderForAdapterPosition(list.getAdapter().getItemCount() - 1).itemView.performClick();
        // The last adapter position is a published item, given the order asserted above, so the
        // click opens MyUploadsGalleryActivity.
        Intent next = shadowOf(zone).getNextStartedActivity();
        assertEquals(MyUploadsGalleryActivity.class.getName(), next.getComponent().getClassName());
        // The item id travels as a long extra; the stored title for that id is the text the
        // gallery must end up showing.
        String title = server.store.items.get(next.getLongExtra("mugf_POkJujhIkOk2_DsAw1", 0)).title;
        FragmentActivity gallery = Robolectric.buildActivity(MyUploadsGalleryActivity.class, next).setup().get();
        waitFor(() -> texts(gallery.getWindow().getDecorView()).contains(title));
    }

    /** Shares a picture of that size to the upload screen. */
    private static FragmentActivity share(String name, int width, int height) throws Exception {
        // ACTION_SEND with an image type and EXTRA_STREAM is the platform's share intent; setClass
        // targets UploadActivity directly, so no intent resolution is involved.
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, image(name, width, height))
                .setClass(RuntimeEnvironment.getApplication(), UploadActivity.class);
        FragmentActivity upload = Robolectric.buildActivity(UploadActivity.class, share).setup().get();
        // Idling runs the work posted during setup, so the form and its hint dialog exist before
        // the caller reads them.
        shadowOf(Looper.getMainLooper()).idle();
        return upload;
    }

    private static Uri image(String name, int width, int height) throws Exception {
        // The file goes into the app's cache dir, and Uri.fromFile turns it into a file Uri for
        // the share or picker result.
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
        try (FileOutputStream out = new FileOutputStream(image)) {
            // A fresh ARGB_8888 bitmap is fully transparent; only its width and height matter to
            // these tests.
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return Uri.fromFile(image);
    }

    /** Opens the screen of a drawer entry from the main screen, through the wait dialog where there is one. */
    private static <T extends FragmentActivity> T fromDrawer(DrawerItemType section, Class<T> screen) {
        MasterActivity master = Robolectric.buildActivity(MasterActivity.class,
                new Intent().putExtra("ImuJ/j8Kiohk,mMNhac", 3)).setup().get();
        DrawerLayout drawer = findFirst(master.getWindow().getDecorView(), DrawerLayout.class);
        // The drawer is opened directly, and settle runs its slide to the end both before and
        // after the row is tapped.
        drawer.openDrawer(GravityCompat.START);
        StartTest.settle(drawer);
        StartTest.tapRow(findFirst(drawer, AppDrawerView.class), section);
        StartTest.settle(drawer);
        Intent[] next = new Intent[1];
        // The `next[0] != null ||` guard keeps the first intent found, since each
        // getNextStartedActivity call takes the intent off Robolectric's queue.
        waitFor(() -> next[0] != null || (next[0] = shadowOf(master).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        T opened = Robolectric.buildActivity(screen, next[0]).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return opened;
    }

    private static long add(String uploader, String title, int status) {
        // Creating the id and inserting happen under the store's monitor, the same lock that item
        // and the meme upload scan hold while reading.
        synchronized (server.store) {
            backend.Store.Item item = new backend.Store.Item();
            item.id = server.store.newId();
            item.timestamp = backend.Store.now();
            item.uploader = uploader;
            item.title = title;
            item.file = "blue_circle.png";
            // Each added item is a 320 by 320 entry pointing at the file name set above.
            item.width = item.height = 320;
            item.status = status;
            server.store.items.put(item.id, item);
            return item.id;
        }
    }

    /**
     * Returns the first item with this title in the map's iteration order, or null when none has
     * it; waitFor calls it repeatedly as a poll.
     */
    private static backend.Store.Item item(String title) {
        synchronized (server.store) {
            for (backend.Store.Item item : server.store.items.values()) {
                if (title.equals(item.title)) {
                    return item;
                }
            }
        }
        return null;
    }

    /** The texts of the dialogs the screen shows. */
    private static List<String> dialogTexts(FragmentActivity activity) {
        List<String> texts = new ArrayList<>();
        for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
            // Dialog fragments whose dialog has no fragment view return null from getView and are
            // skipped, as are all non-dialog fragments.
            if (fragment instanceof DialogFragment && fragment.getView() != null) {
                texts.addAll(texts(fragment.getView()));
            }
        }
        return texts;
    }

    @Test
    public void memeMakerHandsItsPictureOnToTheUpload() throws Exception {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        // the drawer's Meme maker row opens the template grid, filled from mememaker/get_mememaker_templates
        MasterActivity master = (MasterActivity) StartTest.startToGallery().getActivity();
        DrawerLayout drawer = findFirst(master.getWindow().getDecorView(), DrawerLayout.class);
        // android.R.id.home is the toolbar's drawer button, so this click opens the drawer.
        shadowOf(master).clickMenuItem(android.R.id.home);
        StartTest.settle(drawer);
        StartTest.tapRow(findFirst(drawer, AppDrawerView.class), DrawerItemType.SECTION_MEMEFACTORY);
        StartTest.settle(drawer);
        Intent opened = shadowOf(master).getNextStartedActivity();
        assertEquals(MemefactoryActivity.class.getName(), opened.getComponent().getClassName());
        MemefactoryActivity maker = Robolectric.buildActivity(MemefactoryActivity.class, opened).setup().get();
        GridView grid = (GridView) ((GridFragment) maker.getSupportFragmentManager()
                .findFragmentByTag("IkU7hXClFF_g2")).gridHolder.gridView;
        // Up to 200 rounds of 50 ms, about ten seconds: parking gives the worker threads real
        // time, and idling delivers their posted results.
        for (int i = 0; i < 200 && grid.getCount() < 2; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getCount());
        // The template order is not fixed, so red is the position whose SortKey id is 1. If
        // position 0 has id 1, red is 0; otherwise it is 1. Its title is then checked.
        int red = ((SortKey) grid.getItemAtPosition(0)).id == 1 ? 0 : 1;
        assertEquals("Red square", ((SortKey) grid.getItemAtPosition(red)).title);
        grid.performItemClick(null, red, red);

        // the editor: a caption typed into the top box, the bottom one left empty, a tap between them
        MemefactoryEditorActivity editor = Robolectric.buildActivity(MemefactoryEditorActivity.class,
                shadowOf(maker).getNextStartedActivity()).setup().get();
        EditorFragment editing = (EditorFragment) editor.getSupportFragmentManager().findFragmentById(R.id.content_frame);
        ShadowImageView image = editing.imageView;
        for (int i = 0; i < 200 && image.getDrawable() == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A tap at the picture's centre, between the caption boxes, must open no text dialog; the
        // tap at a tenth of the height then hits the top box.
        tap(image, 0.5f, 0.5f);
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("LoKJTr65FcB-Dg") == null);
        tap(image, 0.5f, 0.1f);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("LoKJTr65FcB-Dg")).getDialog();
        // The dialog's first EditText receives the caption before the positive button confirms it.
        findFirst(dialog.getWindow().getDecorView(), EditText.class).setText("TOP TEXT");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // Index 0 of the presenter's items holds the top caption.
        assertEquals("TOP TEXT", editing.presenter.items.get(0).text);

        // Done renders the meme and hands it to the upload screen
        shadowOf(editor).clickMenuItem(1);
        Intent upload = null;
        for (int i = 0; i < 200 && upload == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
            upload = shadowOf(editor).getNextStartedActivity();
        }
        assertEquals(UploadActivity.class.getName(), upload.getComponent().getClassName());
        // The bottom box was left empty, so its entry in the memeText array is null.
        assertArrayEquals(new String[] {"TOP TEXT", null}, upload.getStringArrayExtra("memeText"));
        Activity uploading = Robolectric.buildActivity(UploadActivity.class, upload).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) uploading.findViewById(R.id.title_input)).setText("My red meme");
        shadowOf(uploading).clickMenuItem(R.id.menu_upload);

        backend.Store.Item uploaded = null;
        // The store is scanned under its monitor; when several items share the title, the last one
        // iterated wins.
        for (int i = 0; i < 200 && uploaded == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (server.store) {
                for (backend.Store.Item item : server.store.items.values()) {
                    if ("My red meme".equals(item.title)) {
                        uploaded = item;
                    }
                }
            }
        }
        assertTrue("the server got the meme", uploaded != null);
        assertEquals("bob", uploaded.uploader);
        // The form received only a title, yet the stored item carries the tag "shapes" and
        // template id 1, the id of the red template chosen above.
        assertEquals(java.util.Arrays.asList("shapes"), uploaded.tags);
        assertEquals("1", uploaded.templateId);
        // the caption is drawn with a black outline above the red square (on the template's white); its middle stays red
        Bitmap meme = BitmapFactory.decodeByteArray(server.store.files.get(uploaded.file), 0,
                server.store.files.get(uploaded.file).length);
        // Counts near-black pixels, with every channel under 100, in the top quarter. Template
        // white and the red square both fail that test, so more than 100 such pixels means the
        // caption's outline was drawn.
        int captionPixels = 0;
        for (int x = 0; x < meme.getWidth(); x++) {
            for (int y = 0; y < meme.getHeight() / 4; y++) {
                int pixel = meme.getPixel(x, y);
                if (Color.red(pixel) < 100 && Color.green(pixel) < 100 && Color.blue(pixel) < 100) {
                    captionPixels++;
                }
            }
        }
        assertTrue("caption pixels: " + captionPixels, captionPixels > 100);
        // The centre pixel must stay red (red over 150, green under 80), so the caption did not
        // cover the square's middle.
        int middle = meme.getPixel(meme.getWidth() / 2, meme.getHeight() / 2);
        assertTrue(Color.red(middle) > 150 && Color.green(middle) < 80);
    }

    /** A tap on the editor's picture at a fraction of its drawn width and height. */
    private static void tap(ShadowImageView image, float x, float y) {
        // The picture sits inset by these margins on each side. For example, a width of 1000 with
        // a margin of 100 and x of 0.5 gives 100 + 0.5 × 800 = 500.
        float left = image.getHorizontalMargin(), top = image.getVerticalMargin();
        float eventX = left + x * (image.getWidth() - 2 * left), eventY = top + y * (image.getHeight() - 2 * top);
        long now = SystemClock.uptimeMillis();
        // A DOWN and an UP 50 ms apart at the same point make a tap; idling then runs what the tap
        // posted, such as showing the caption dialog.
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, eventX, eventY, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, eventX, eventY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
