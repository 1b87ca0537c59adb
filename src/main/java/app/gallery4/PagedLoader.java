/*
 * Keeps paging state for an ItemList it is handed: subclasses implement the three load methods and
 * report through applyResult or onLoadFailed, the only methods that call setLoading(false). While
 * loading is true no other load starts, so a subclass load that never reports blocks all further
 * paging. Every change of loading is pushed to the listener, and results are merged into the list,
 * which notifies its own listeners.
 */
package app.gallery4;

import app.gallery.ListUpdateHandler;
import app.error.RequestException;
import pages.Item;
import app.media4.ItemList;
import app.media4.MediaItem;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public abstract class PagedLoader {
    /**
     * Must be set before restart, setItems, onScroll or applyResult run, since they read it
     * without a null check.
     */
    public ItemList items;
    public GalleryListener listener;
    public boolean loading;
    public boolean initialized;
    /**
     * Index below which onScroll asks for earlier items, checked only while hasMorePrev is true.
     */
    public int offset = 0;
    public boolean hasMoreNext = true;
    public boolean hasMorePrev = false;

    public abstract void loadFirst();
    public abstract void loadNext();
    public abstract void loadPrevious();

    public final void startLoading() {
        if (!this.loading && !this.initialized) {
            setLoading(true);
            loadFirst();
        }
    }

    /**
     * Does nothing while a load runs; otherwise it clears initialized and the list, which notifies
     * listeners of the reset, then loads the first page again.
     */
    public void restart() {
        if (!this.loading) {
            this.initialized = false;
            this.items.clear();
            startLoading();
        }
    }

    /**
     * Clearing only a non-empty list avoids a reset notification when nothing is dropped, and
     * loading is set first so listeners see a load in progress until the result is applied.
     */
    public final void setItems(ArrayList items) {
        setLoading(true);
        if (!this.items.items.isEmpty()) {
            this.items.clear();
        }
        applyResult(new Item(items, false), 1);
    }

    public final void onScroll(int lastVisibleItem) {
        // Forward loading is checked first: with 20 items, a visible index of 15 gives 25 > 20 and
        // loads the next page; earlier items are requested only when that check fails and the
        // index is below offset.
        if (lastVisibleItem + 10 > this.items.items.size() && this.hasMoreNext && !this.loading) {
            setLoading(true);
            loadNext();
            return;
        }
        if (lastVisibleItem - this.offset < 0 && this.hasMorePrev && !this.loading) {
            setLoading(true);
            loadPrevious();
        }
    }

    public final void onLoadFailed(RequestException error) {
        setLoading(false);
        if (this.listener != null) {
            this.listener.onError(error);
        }
    }

    /**
     * resultType is mapped by DisplayModeResolver before the switch: case 0 is a first page and
     * the only branch that sets initialized, case 1 appends, case 2 prepends, and any other value
     * returns with loading still set.
     */
    public final void applyResult(Item loadResult, int resultType) {
        switch (app.display.DisplayModeResolver.resolve(resultType)) {
            case 0:
                // addAll skips items whose id is already in the list.
                this.items.addAll((List) loadResult.payload);
                setLoading(false);
                if (loadResult.isLastPage) {
                    this.hasMoreNext = false;
                }
                this.initialized = true;
                return;
            case 1:
                this.items.addAll((List) loadResult.payload);
                setLoading(false);
                if (loadResult.isLastPage) {
                    this.hasMoreNext = false;
                    return;
                }
                return;
            case 2: {
                // Prepend the new items, keeping their order and skipping ones already present
                ItemList target = this.items;
                List newItems = (List) loadResult.payload;
                ArrayList inserted = new ArrayList(newItems.size());
                // Walking backwards and inserting at 0 keeps the batch order: for new items a, b,
                // c, c goes in first, then b before it, then a, giving a, b, c ahead of the old
                // items.
                for (int index = newItems.size() - 1; index >= 0; index--) {
                    MediaItem item = (MediaItem) newItems.get(index);
                    if (!target.contains(item)) {
                        target.items.add(0, item);
                        inserted.add(0, item);
                    }
                }
                // Listeners hear one prepend with the count actually added, and nothing when every
                // item was a duplicate.
                if (!inserted.isEmpty()) {
                    int count = inserted.size();
                    synchronized (target.listeners) {
                        Iterator it = target.listeners.iterator();
                        while (it.hasNext()) {
                            ((ListUpdateHandler) it.next()).applyPrepended(target, count);
                        }
                    }
                }
                setLoading(false);
                // A last page here ends backward paging, while cases 0 and 1 end forward paging.
                if (loadResult.isLastPage) {
                    this.hasMorePrev = false;
                    return;
                }
                return;
            }
            default:
                return;
        }
    }

    /**
     * The listener is told on every call, even when the value does not change.
     */
    public final void setLoading(boolean isLoading) {
        this.loading = isLoading;
        if (this.listener != null) {
            this.listener.onLoadingChanged(this.loading);
        }
    }
}
