package storage;

import android.content.Context;

import java.io.File;

/** Where temporary files go. */
public final class StorageDirs {

    private StorageDirs() {
    }

    /** The app's external cache directory, or null when external storage isn't available. */
    public static File preferredDir(Context context) {
        // Callers must handle null and use fallbackDir in that case.
        return context.getExternalCacheDir();
    }

    /** The app's internal cache directory (always there). */
    public static File fallbackDir(Context context) {
        return context.getCacheDir();
    }
}
