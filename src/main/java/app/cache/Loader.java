package app.cache;

import java.io.File;

import app.core.AppCoordinator;
import app.resource.CacheKey;

/**
 * Listens to a cached load: told when the request for a key starts and when it completes, and asked
 * for the file a key is cached in (null when none).
 */
public interface Loader {
    void onRequestStarted(CacheKey key);

    File getCacheFile(CacheKey key);

    void onLoadComplete(CacheKey key, AppCoordinator payload);
}
