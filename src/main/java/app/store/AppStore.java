package app.store;

import android.content.Context;
import android.net.Uri;

import app.alsavio.VidassoCache;

import java.io.File;

/**
 * Finds the downloaded copy of a video in the video cache, so it can be shared as a file.
 */
public final class AppStore {

    public final VidassoCache cache;

    public AppStore(Context context) {
        // The application context, so the cache instance does not keep an activity alive.
        this.cache = VidassoCache.getInstance(context.getApplicationContext());
    }

    /**
     * The cached file of the video at url, or null when it has not been downloaded (or url has no
     * path); callers then share the link alone.
     */
    public final File resolveKind(String url) {
        if (url == null) {
            return null;
        }
        Uri uri = Uri.parse(url);
        // A URL without a path has no cache entry to look for.
        if (uri.getPath() == null) {
            return null;
        }
        // The name comes from the cache's own key for the URI, so only a copy stored under that
        // key is found.
        File file = new File(this.cache.cacheDirectory(), VidassoCache.cacheKey(uri));
        return file.exists() ? file : null;
    }
}
