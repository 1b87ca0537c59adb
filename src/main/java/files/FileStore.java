package files;

import android.content.Context;

import java.io.File;
import java.io.IOException;

import app.disk.DiskCache;
import app.videocache.CacheFactory;
import player.PlayerPool;

/**
 * The app's media cache store as the DI builds it from the application context
 * (AppComponent.getDataStore()): the feed's video players and prefetching (CacheFactory), with
 * its files in a DiskCache under the app's cache directory (aged out by MaintenanceTask).
 */
public final class FileStore extends CacheFactory {
    /** Upper bound of the video cache on disk. */
    private static final long MAX_CACHE_BYTES = 100L * 1024 * 1024;

    public final Context context;
    public final File directory;

    public FileStore(Context context) {
        // Java requires super(...) to come first, so the cache is opened through static helpers
        // before any field is set.
        super(new PlayerPool(), new Storage(openCache(appContext(context))));
        this.context = appContext(context);
        // Files go under getFilesDir, apart from the cache directory that holds the video cache.
        this.directory = this.context.getFilesDir();
    }

    private static Context appContext(Context context) {
        // Falls back to the given context when it has no application context.
        return context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    private static DiskCache openCache(Context context) {
        try {
            return DiskCache.open(new File(context.getCacheDir(), "video-cache"), 1, 1, MAX_CACHE_BYTES);
        } catch (IOException e) {
            // A cache that cannot be opened fails the store's construction with an unchecked
            // exception.
            throw new IllegalStateException("Cannot open the video cache", e);
        }
    }

    /** The file called name inside the app's files directory (not created). */
    public File getFile(String name) {
        return new File(directory, name);
    }
}
