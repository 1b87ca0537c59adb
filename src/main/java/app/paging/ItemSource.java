package app.paging;

import app.gallery.GalleryLoader;
import app.results.ItemsResult;
import pages.Item;

/**
 * Gallery loader whose pages come through onLoadFirst / onLoadNext; a source without earlier pages
 * answers a request for them with onEmpty. Loaded pages are published as ItemsResults.
 */
public abstract class ItemSource extends GalleryLoader {

    protected ItemSource() {
        super();
    }

    public abstract void onLoadFirst();

    public abstract void onLoadNext();

    /** Answers a request for earlier pages, which this source does not have. */
    public abstract void onEmpty();

    @Override
    public final void loadFirst() {
        onLoadFirst();
    }

    @Override
    public final void loadNext() {
        onLoadNext();
    }

    @Override
    public final void loadPrevious() {
        // This source never loads earlier pages; every loadPrevious is answered by onEmpty.
        onEmpty();
    }

    /** Applies a loaded page; resultType as in applyResult (1 first page, 2 append, 3 prepend). */
    public final void publish(ItemsResult result, int resultType) {
        // Wraps the items and the finished flag in an Item; resultType is passed through
        // unchanged.
        applyResult(new Item(result.items, result.finished), resultType);
    }
}
