package app.refresh;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;

import app.feed4.PlaybackSession;
import app.gallery.ListUpdateHandler;
import app.gallery4.BaseGalleryPresenter;
import app.media4.ItemList;
import app.media4.MediaItem;
import app.notification2.KeywordFilter;
import app.ui.fragment.ItemListener;
import cache.CacheEntry;

/**
 * Reacts to a change of the blocked-users filter. Kind 2 (gallery presenters) drops the shown
 * items whose uploader is now blocked and tells the list's listeners that the list was replaced.
 * Kind 2 also follows the favorites: the rows of items added or removed are bound again, so they
 * offer the other of add and remove.
 */
public final class RefreshHandler implements ItemListener {

    public final Object owner;
    public final int kind;

    public RefreshHandler(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onEvent(KeywordFilter state) {
        // Only kind 2 acts. A null filter or a null blocked list leaves the items as they are.
        if (this.kind != 2 || state == null || state.blockedWords == null) {
            return;
        }
        ItemList history = ((BaseGalleryPresenter) this.owner).history;
        boolean removed = false;
        Iterator it = history.items.iterator();
        while (it.hasNext()) {
            MediaItem item = (MediaItem) it.next();
            String uploader = item.extra == null ? null : item.extra.first;
            // Uploaders are lowercased with Locale.US, so the blocked list must hold lowercase
            // names. A fixed locale keeps the match from following the device's case rules.
            if (uploader != null && state.blockedWords.contains(uploader.toLowerCase(Locale.US))) {
                // Removing through the iterator avoids a ConcurrentModificationException while
                // walking the list.
                it.remove();
                removed = true;
            }
        }
        // Listeners are told only when at least one item was removed.
        if (!removed) {
            return;
        }
        ArrayList listeners;
        synchronized (history.listeners) {
            // Copied under the lock and called outside it, so a listener may add or remove
            // listeners while being notified.
            listeners = new ArrayList(history.listeners);
        }
        for (Object listener : listeners) {
            ((ListUpdateHandler) listener).applyReplaced();
        }
    }

    @Override
    public void onAdded(ArrayList items) {
        refreshRows(items);
    }

    @Override
    public void onRemoved(ArrayList items) {
        refreshRows(items);
    }

    /** Insertions hand on their entries, removals the ids. */
    private void refreshRows(ArrayList items) {
        // Other kinds have no view, so they do nothing here.
        PlaybackSession view = this.kind == 2 ? ((BaseGalleryPresenter) this.owner).view : null;
        if (view == null || view.tracker == null) {
            return;
        }
        for (Object item : items) {
            // items must hold CacheEntry or Long values; anything else fails the cast.
            view.tracker.refreshItem(item instanceof CacheEntry ? ((CacheEntry) item).getEntryId() : (Long) item);
        }
    }
}
