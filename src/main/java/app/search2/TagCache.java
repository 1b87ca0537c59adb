package app.search2;

import java.util.ArrayList;

import mvp.ViewBinder;

/**
 * In-memory cache for tag data: popular tags and a map of lowercased query → search results.
 */
public final class TagCache extends ViewBinder {

    /**
     * Null until popular tags are first loaded; the search map lives in the base class target.
     */
    public ArrayList tags;

    public TagCache(int initialCapacity) {
        super(initialCapacity);
    }
}
