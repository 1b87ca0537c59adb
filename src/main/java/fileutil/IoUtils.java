package fileutil;

import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;

/** Small stream and file helpers. */
public final class IoUtils {

    private IoUtils() {
    }

    /** Closes c, ignoring a null and any error while closing. */
    public static void closeQuietly(Closeable c) {
        if (c == null) {
            return;
        }
        try {
            c.close();
        } catch (IOException ignored) {
            // nothing to do; the data is written or lost already
        }
    }

    /**
     * The local file behind uri: the path of a file: uri, or the media store's data path of a
     * content: uri. Null when the uri has no local file.
     */
    public static File getFileFromUri(Context context, ContentResolver resolver, Uri uri) {
        if (uri == null) {
            return null;
        }
        String scheme = uri.getScheme();
        // A uri without a scheme is taken as a plain path.
        if (scheme == null || ContentResolver.SCHEME_FILE.equals(scheme)) {
            String path = uri.getPath();
            return path != null ? new File(path) : null;
        }
        if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
            String[] projection = {MediaStore.MediaColumns.DATA};
            Cursor cursor = null;
            try {
                // Asks only for the media store's data column.
                cursor = resolver.query(uri, projection, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    int column = cursor.getColumnIndex(MediaStore.MediaColumns.DATA);
                    // The index is -1 when the provider has no data column.
                    if (column != -1) {
                        String path = cursor.getString(column);
                        // An empty path counts as no file.
                        if (path != null && !path.isEmpty()) {
                            return new File(path);
                        }
                    }
                }
            } catch (SecurityException | IllegalArgumentException e) {
                // not readable through the media store
            } finally {
                // Closed on every path, including the early return above.
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return null;
    }
}
