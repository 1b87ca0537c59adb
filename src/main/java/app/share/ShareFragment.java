/*
 * Downloads a video into the app cache on a background thread while the wait dialog shows, then
 * opens a share chooser. createTask reads the three arguments into a ShareTask. Its doInBackground
 * returns the downloaded file, or null on failure. onPostExecute then attaches the file through a
 * FileProvider URI, or falls back to a text-only share, and closes the dialog.
 */
package app.share;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import achievements.ActivityAnalytics;
import ui.ProgressTaskFragment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Shares a video item: while the wait dialog shows, the video is downloaded to the cache, then the
 * share chooser opens with the video, the item's title and its link.
 *
 * Arguments: the video URL, the title and the item's share link.
 */
public final class ShareFragment extends ProgressTaskFragment {
    /**
     * Bundle keys the caller must fill; a missing key reads as null.
     */
    public static final String ARG_VIDEO_URL = "LLoKIk9j78NxvDgMkd";
    public static final String ARG_TITLE = "JkIKuHyb6F-JGs";
    public static final String ARG_SHARE_URL = "OkiJCbDXbvGHkDklvB";

    @Override
    public AsyncTask createTask() {
        Bundle args = requireArguments();
        return new ShareTask(this, args.getString(ARG_VIDEO_URL), args.getString(ARG_TITLE), args.getString(ARG_SHARE_URL));
    }

    /** Downloads the video in the background; null when that failed. */
    static final class ShareTask extends AsyncTask<Object, Void, File> {
        final ShareFragment fragment;
        final Context context;
        final String videoUrl;
        final String title;
        final String shareUrl;

        ShareTask(ShareFragment fragment, String videoUrl, String title, String shareUrl) {
            this.fragment = fragment;
            // The application context is used, rather than the fragment, for the cache directory
            // and the FileProvider lookup.
            this.context = fragment.requireContext().getApplicationContext();
            this.videoUrl = videoUrl;
            this.title = title;
            this.shareUrl = shareUrl;
        }

        @Override
        protected File doInBackground(Object... params) {
            File file = null;
            try {
                // The file is created before the download starts, so the catch block can delete a
                // partial file.
                file = File.createTempFile("share_", ".mp4", ActivityAnalytics.getCacheDirectory(context));
                try (InputStream in = new URL(videoUrl).openStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    int read;
                    // read returns -1 at end of stream; each chunk of up to 8192 bytes is written
                    // as it arrives.
                    while ((read = in.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
                return file;
            } catch (IOException | RuntimeException e) {
                if (file != null) {
                    file.delete();
                }
                // Null tells onPostExecute to share the link alone.
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            // If the dialog was closed during the download, nothing is shared.
            if (!fragment.isAdded()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            // A title "Cat" with link L gives "Cat L"; a null title gives the link alone.
            intent.putExtra(Intent.EXTRA_TEXT, title != null ? title + " " + shareUrl : shareUrl);
            if (file != null) {
                // getUriForFile throws IllegalArgumentException when no provider with this
                // authority covers the cache directory.
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("video/mp4");
                // Lets the receiving app read the content URI.
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Without the video the link alone is shared.
                intent.setType("text/plain");
            }
            fragment.startActivity(Intent.createChooser(intent, title));
            fragment.dismissAllowingStateLoss();
        }
    }
}
