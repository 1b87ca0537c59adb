package app.storage;

import android.content.Context;

import java.io.File;

/**
 * Where temporary files to share are written: the external cache when it is mounted, else the
 * internal cache. Null when neither is available.
 */
public final class StorageUtils {

    /**
     * Static helpers only; never instantiated.
     */
    private StorageUtils() {
    }

    public static File getCacheDir(Context context) {
        File dir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when external storage is unavailable; the internal
        // cache is then used.
        if (dir == null) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
