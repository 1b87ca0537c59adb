package com.pelrano.memedroid;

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
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.GridView;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.DialogFragment;

import app.drawer.DrawerItemType;
import app.media2.EditorFragment;
import app.ui.GridFragment;

import com.pelrano.memedroid.views.widgets.AppDrawerView;
import com.pelrano.memedroid.views.widgets.ShadowImageView;
import viewitems.SortKey;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Job 21: an image shared to the app is uploaded with a title and waits in moderation on the server.
 * Job 23: the meme maker (drawer, template grid, editor) hands its picture on to the upload.
 */
@RunWith(RobolectricTestRunner.class)
@org.robolectric.annotation.GraphicsMode(org.robolectric.annotation.GraphicsMode.Mode.NATIVE)
public class UploadJobTest {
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
    public void sharedImageIsUploadedIntoModeration() throws Exception {
        assertTrue(Backend.signIn("alice", "alice-pass"));
        File image = new File(RuntimeEnvironment.getApplication().getCacheDir(), "shared.png");
        try (FileOutputStream out = new FileOutputStream(image)) {
            Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        Intent share = new Intent(Intent.ACTION_SEND).setType("image/png")
                .putExtra(Intent.EXTRA_STREAM, Uri.fromFile(image))
                .setClass(RuntimeEnvironment.getApplication(), UploadActivity.class);
        Activity upload = Robolectric.buildActivity(UploadActivity.class, share).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) upload.findViewById(R.id.title_input)).setText("My shared square");
        shadowOf(upload).clickMenuItem(R.id.menu_upload);

        backend.Store.Item uploaded = null;
        for (int i = 0; i < 200 && uploaded == null; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L); // real time for the app's worker threads
            shadowOf(Looper.getMainLooper()).idle();
            synchronized (server.store) {
                for (backend.Store.Item item : server.store.items.values()) {
                    if ("My shared square".equals(item.title)) {
                        uploaded = item;
                    }
                }
            }
        }
        assertTrue("the server got the upload", uploaded != null);
        assertEquals("alice", uploaded.uploader);
        assertEquals(backend.Store.IN_MODERATION, uploaded.status);
        assertEquals(320, uploaded.width);
    }

    @Test
    public void memeMakerHandsItsPictureOnToTheUpload() throws Exception {
        assertTrue(Backend.signIn("bob", "bob-pass"));
        // the drawer's Meme maker row opens the template grid, filled from mememaker/get_mememaker_templates
        MasterActivity master = (MasterActivity) StartTest.startToGallery().getActivity();
        DrawerLayout drawer = StartTest.findFirst(master.getWindow().getDecorView(), DrawerLayout.class);
        shadowOf(master).clickMenuItem(android.R.id.home);
        StartTest.settle(drawer);
        StartTest.tapRow(StartTest.findFirst(drawer, AppDrawerView.class), DrawerItemType.SECTION_MEMEFACTORY);
        StartTest.settle(drawer);
        Intent opened = shadowOf(master).getNextStartedActivity();
        assertEquals(MemefactoryActivity.class.getName(), opened.getComponent().getClassName());
        MemefactoryActivity maker = Robolectric.buildActivity(MemefactoryActivity.class, opened).setup().get();
        GridView grid = (GridView) ((GridFragment) maker.getSupportFragmentManager()
                .findFragmentByTag("IkU7hXClFF_g2")).gridHolder.gridView;
        for (int i = 0; i < 200 && grid.getCount() < 2; i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(2, grid.getCount());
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
        tap(image, 0.5f, 0.5f);
        assertTrue(editor.getSupportFragmentManager().findFragmentByTag("LoKJTr65FcB-Dg") == null);
        tap(image, 0.5f, 0.1f);
        AlertDialog dialog = (AlertDialog) ((DialogFragment) editor.getSupportFragmentManager()
                .findFragmentByTag("LoKJTr65FcB-Dg")).getDialog();
        StartTest.findFirst(dialog.getWindow().getDecorView(), EditText.class).setText("TOP TEXT");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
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
        assertArrayEquals(new String[] {"TOP TEXT", null}, upload.getStringArrayExtra("memeText"));
        Activity uploading = Robolectric.buildActivity(UploadActivity.class, upload).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        ((EditText) uploading.findViewById(R.id.title_input)).setText("My red meme");
        shadowOf(uploading).clickMenuItem(R.id.menu_upload);

        backend.Store.Item uploaded = null;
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
        assertEquals(java.util.Arrays.asList("shapes"), uploaded.tags);
        assertEquals("1", uploaded.templateId);
        // the caption is drawn with a black outline above the red square (on the template's white); its middle stays red
        Bitmap meme = BitmapFactory.decodeByteArray(server.store.files.get(uploaded.file), 0,
                server.store.files.get(uploaded.file).length);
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
        int middle = meme.getPixel(meme.getWidth() / 2, meme.getHeight() / 2);
        assertTrue(Color.red(middle) > 150 && Color.green(middle) < 80);
    }

    /** A tap on the editor's picture at a fraction of its drawn width and height. */
    private static void tap(ShadowImageView image, float x, float y) {
        float left = image.getHorizontalMargin(), top = image.getVerticalMargin();
        float eventX = left + x * (image.getWidth() - 2 * left), eventY = top + y * (image.getHeight() - 2 * top);
        long now = SystemClock.uptimeMillis();
        image.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, eventX, eventY, 0));
        image.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, eventX, eventY, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }
}
