package app.gallery;

import app.gallery4.PagedLoader;

/**
 * Paged loader behind a gallery screen (the pager and the grid share it): it loads the first
 * page once, more pages as the user scrolls, and starts over on restart. The paging itself is
 * {@link PagedLoader}'s; each gallery source implements the page requests.
 */
public abstract class GalleryLoader extends PagedLoader {

    protected GalleryLoader() {
        super();
    }

    /** Whether the list holds no item yet. */
    public final boolean isEmpty() {
        // Both cases count as empty: items is still null before the first page arrives, or a page
        // has loaded with nothing in it.
        return this.items == null || this.items.items.isEmpty();
    }
}
