package app.share;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import androidx.core.content.FileProvider;

import achievements.ActivityAnalytics;
import ui.ProgressTaskFragment;

import java.io.File;
import java.io.IOException;

import app.image.ImageLoader;

/**
 * Shares a picture item: while the wait dialog shows, the picture is downloaded and written to the
 * cache, then the share chooser opens with the picture, the item's title and its link.
 *
 * Arguments: the picture URL, the title and the item's share link.
 */
public final class ShareImageFragment extends ProgressTaskFragment {
    public static final String ARG_IMAGE_URL = "LLoKIk9j78NxvDgMkd";
    public static final String ARG_TITLE = "JkIKuHyb6F-JGs";
    public static final String ARG_SHARE_URL = "LokU6H6B4gs2-J5sAds";

    @Override
    public AsyncTask createTask() {
        Bundle args = requireArguments();
        return new ShareTask(this, args.getString(ARG_IMAGE_URL), args.getString(ARG_TITLE), args.getString(ARG_SHARE_URL));
    }

    /** Downloads and writes the picture in the background; null when that failed. */
    static final class ShareTask extends AsyncTask<Object, Void, File> {
        final ShareImageFragment fragment;
        final Context context;
        final String imageUrl;
        final String title;
        final String shareUrl;

        ShareTask(ShareImageFragment fragment, String imageUrl, String title, String shareUrl) {
            this.fragment = fragment;
            this.context = fragment.requireContext().getApplicationContext();
            this.imageUrl = imageUrl;
            this.title = title;
            this.shareUrl = shareUrl;
        }

        @Override
        protected File doInBackground(Object... params) {
            try {
                Bitmap bitmap = ImageLoader.getInstance(context).load(imageUrl).getBitmap();
                File tempFile = File.createTempFile("share_", ".jpeg", ActivityAnalytics.getCacheDirectory(context));
                return ShareImageWriter.writeBitmap(context, bitmap, tempFile, title);
            } catch (IOException | RuntimeException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(File file) {
            if (!fragment.isAdded()) {
                return;
            }
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.putExtra(Intent.EXTRA_SUBJECT, title);
            intent.putExtra(Intent.EXTRA_TEXT, title != null ? title + " " + shareUrl : shareUrl);
            if (file != null) {
                Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
                intent.putExtra(Intent.EXTRA_STREAM, uri);
                intent.setType("image/jpeg");
                intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            } else {
                // Without the picture the link alone is shared.
                intent.setType("text/plain");
            }
            fragment.startActivity(Intent.createChooser(intent, title));
            fragment.dismissAllowingStateLoss();
        }
    }
}
