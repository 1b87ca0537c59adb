package com.pelrano.memedroid;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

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

/** Job 21: an image shared to the app is uploaded with a title and waits in moderation on the server. */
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
}
