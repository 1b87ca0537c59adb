package app.stream;

import app.resource.Loader;

/**
 * Writes a source stream into the disk cache; its id is part of the cache key.
 */
public interface CacheKeyProvider extends Loader {
}
