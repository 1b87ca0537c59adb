package A5;

import java.io.File;

import okhttp3.Cache;

/**
 * The HTTP response cache of a client: a disk cache in directory, at most maxSize bytes.
 */
public final class i_2 {
    public final Cache cache;

    public i_2(File directory, long maxSize) {
        // Each cache needs a directory of its own; two caches must not share one.
        this.cache = new Cache(directory, maxSize);
    }
}
