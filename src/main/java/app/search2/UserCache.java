package app.search2;

import mvp.ViewBinder;

/**
 * In-memory cache for user search results, keyed by lowercased query.
 */
public final class UserCache extends ViewBinder {

    public UserCache(int initialCapacity) {
        super(initialCapacity);
    }
}
