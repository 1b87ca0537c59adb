/*
 * Saves a feed item's video through three steps that run in a fixed order. newInstance packs the
 * arguments, and onCreateDialog shows a progress dialog the user can't dismiss. onStart then
 * starts the save once, on the single save thread shared with picture saves. saveVideo first
 * creates a media store entry and then streams the HTTP body into it. The outcome is posted back
 * to the main thread, which shows a toast and closes the dialog.
 */
package app.imagesave;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Saves the video of a feed item to the device's movies. A progress dialog shows while the file is
 * downloaded into the media store; the result is reported with a toast. (The watermark is kept with
 * the arguments but can't be drawn into a video file.)
 */
public final class SaveImageDialog extends DialogFragment {

    static final String ARG_ID = "id";
    static final String ARG_URL = "url";
    static final String ARG_TITLE = "title";
    static final String ARG_TIMESTAMP = "timestamp";
    static final String ARG_WATERMARK = "watermark";

    /**
     * onStart runs every time the fragment becomes visible again, so this flag keeps a return to
     * the screen from starting a second download.
     */
    private boolean started;

    public SaveImageDialog() {
    }

    public static SaveImageDialog newInstance(long id, String mediaUrl, String title, long timestamp, String watermark) {
        SaveImageDialog dialog = new SaveImageDialog();
        Bundle args = new Bundle();
        args.putLong(ARG_ID, id);
        args.putString(ARG_URL, mediaUrl);
        args.putString(ARG_TITLE, title);
        args.putLong(ARG_TIMESTAMP, timestamp);
        args.putString(ARG_WATERMARK, watermark);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // The dialog closes only when the posted result arrives, so back presses and outside
        // touches are ignored while the download runs.
        setCancelable(false);
        ProgressDialog dialog = new ProgressDialog(requireContext());
        dialog.setIndeterminate(true);
        dialog.setMessage("Saving…");
        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();
        if (this.started) {
            return;
        }
        this.started = true;
        Bundle args = requireArguments();
        final String url = args.getString(ARG_URL);
        // For example, title "Cat video!" with time 1700 becomes "Cat_video_", and the name is
        // "Cat_video__1700".
        final String name = SaveImageFragment.fileName(args.getString(ARG_TITLE), args.getLong(ARG_TIMESTAMP));
        // The background job can outlive the fragment, so it keeps the application context and not
        // the fragment's.
        final Context appContext = requireContext().getApplicationContext();
        // The executor has one thread, so this save waits behind any picture or video save already
        // running.
        SaveImageFragment.SAVE_EXECUTOR.execute(() -> {
            boolean saved;
            try {
                saveVideo(appContext, url, name);
                saved = true;
            } catch (IOException | RuntimeException e) {
                saved = false;
            }
            final boolean ok = saved;
            // Toasts and fragment changes must run on the main thread. isAdded skips dismissal
            // once the fragment is gone, and state loss is allowed because state may already be
            // saved.
            SaveImageFragment.MAIN.post(() -> {
                Toast.makeText(appContext, ok ? "Video saved" : "The video could not be saved", Toast.LENGTH_SHORT).show();
                if (isAdded()) {
                    dismissAllowingStateLoss();
                }
            });
        });
    }

    /** Downloads the video into a new media store entry; a failed download removes the entry. */
    static Uri saveVideo(Context context, String url, String name) throws IOException {
        if (url == null) {
            throw new IOException("No video URL");
        }
        ContentResolver resolver = context.getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.MediaColumns.DISPLAY_NAME, name + ".mp4");
        values.put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4");
        // RELATIVE_PATH exists only from API 29; on older versions the media store picks the
        // folder.
        if (Build.VERSION.SDK_INT >= 29) {
            values.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_MOVIES + "/Memedroid Videos");
        }
        Uri target = resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        if (target == null) {
            throw new IOException("The media store refused the video");
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            int code = connection.getResponseCode();
            // Any status outside 200–299 fails. A 404, for example, throws "HTTP 404", and the
            // catch below then deletes the new entry.
            if (code < 200 || code >= 300) {
                throw new IOException("HTTP " + code);
            }
            try (InputStream in = connection.getInputStream(); OutputStream out = resolver.openOutputStream(target)) {
                if (out == null) {
                    throw new IOException("Cannot write " + target);
                }
                byte[] buffer = new byte[16 * 1024];
                int read;
                while ((read = in.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
            }
            return target;
        } catch (IOException | RuntimeException e) {
            resolver.delete(target, null, null);
            throw e;
        } finally {
            connection.disconnect();
        }
    }
}
