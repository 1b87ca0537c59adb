package app.config;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;

/**
 * Static helpers about the installed app: its version code, and share intents for items.
 */
public abstract class VersionCodeProvider {

    /** The versionCode of this package, or 0 if the package manager cannot tell it. */
    public static int getVersionCode(Context context) {
        try {
            // Flags 0 are enough because only versionCode is read.
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // Callers get 0 instead of an exception.
            return 0;
        }
    }

    /**
     * A send intent for a video item: with a local file, the file goes as a stream through the
     * app's FileProvider; without one, only the share link is sent as text. The item url goes in
     * the "url" extra either way.
     */
    public static Intent createDetailIntent(Context context, File file, String url, String shareUrl) throws IOException {
        Intent intent = new Intent(Intent.ACTION_SEND);
        if (file != null) {
            // A missing file fails here with an IOException, before FileProvider is asked for a
            // Uri.
            if (!file.exists()) {
                throw new IOException("Missing file " + file);
            }
            // The authority must match the FileProvider declared for this package: the package
            // name plus ".fileprovider".
            Uri uri = FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
            intent.setType("video/mp4");
            intent.putExtra(Intent.EXTRA_STREAM, uri);
            // Without this grant the receiving app cannot read the content Uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            intent.setType("text/plain");
        }
        // With no share link and no file, the intent carries only the "url" extra.
        if (shareUrl != null) {
            intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
        }
        intent.putExtra("url", url);
        return intent;
    }
}
