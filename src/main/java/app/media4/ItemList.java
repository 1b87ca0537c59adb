/*
 * Keeps media items in an ArrayList and tells registered ListUpdateHandler objects after appends
 * and resets. addAll, and the loader's prepend, add an item only if no item with its id is
 * present, and every lookup compares ids by scanning the whole list. Access to the listener set is
 * synchronized on that set, while the item list is read and changed without a lock.
 */
package app.media4;

import app.gallery.ListUpdateHandler;
import app.util.CommonUtils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;

/** A notifying list: holds an ArrayList, notifies listeners on inserts and resets */
public final class ItemList {
    public final ArrayList items = new ArrayList();
    /**
     * A HashSet, so registering an equal handler twice keeps one entry.
     */
    public final transient HashSet listeners = new HashSet();

    public final void addAll(Collection newItems) {
        ArrayList inserted = new ArrayList(newItems.size());
        Iterator it = newItems.iterator();
        while (it.hasNext()) {
            MediaItem item = (MediaItem) it.next();
            // contains also sees items added earlier in this loop, so duplicates within the batch
            // are dropped: adding ids 5, 5, 7 to an empty list stores 5 and 7 and reports a count
            // of 2.
            if (!contains(item)) {
                this.items.add(item);
                inserted.add(item);
            }
        }
        // Nothing is reported when every item was already present.
        if (!inserted.isEmpty()) {
            int count = inserted.size();
            synchronized (this.listeners) {
                Iterator lit = this.listeners.iterator();
                while (lit.hasNext()) {
                    ((ListUpdateHandler) lit.next()).applyAppended(this, count);
                }
            }
        }
    }

    public final void addListener(ListUpdateHandler listener) {
        synchronized (this.listeners) {
            this.listeners.add(listener);
        }
    }

    /**
     * Listeners are told of a reset even when the list was already empty.
     */
    public final void clear() {
        this.items.clear();
        synchronized (this.listeners) {
            Iterator it = this.listeners.iterator();
            while (it.hasNext()) {
                ((ListUpdateHandler) it.next()).applyReplaced();
            }
        }
    }

    public final boolean contains(MediaItem target) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            if (((MediaItem) it.next()).id == target.id) {
                return true;
            }
        }
        return false;
    }

    /**
     * Null for an empty list; otherwise the element that CommonUtils.getFromEnd(1, items) picks.
     */
    public final MediaItem first() {
        if (this.items.isEmpty()) {
            return null;
        }
        return (MediaItem) CommonUtils.getFromEnd(1, this.items);
    }

    /**
     * Linear scan that returns the first item with this id, or null.
     */
    public final MediaItem findById(long id) {
        Iterator it = this.items.iterator();
        while (it.hasNext()) {
            MediaItem item = (MediaItem) it.next();
            if (item.id == id) {
                return item;
            }
        }
        return null;
    }
}
