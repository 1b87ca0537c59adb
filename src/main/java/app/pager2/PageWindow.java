/*
 * Keeps the list of page slots for a pager, where filled slots hold inserted views among regular
 * pages, and answers index queries on it. GalleryPageListener sets currentPosition, lastLoaded and
 * loading on it, asks findNextLoadIndex where to insert next, and frees distant slots with
 * release.
 */
package app.pager2;

import views.ProfileAdapter;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;

import app.ads3.AdManager;
import app.ui4.ViewController;

/** Maintains window of loaded pages around current position. */

public final class PageWindow {
    public final ArrayList items = new ArrayList();
    public final AdManager host;
    public final Activity activity;
    public ProfileAdapter adapter;
    public int currentPosition;
    public int initialPosition;
    public final PagingConfig config;
    public final boolean autoLoad;
    public boolean loading;
    /**
     * Set to -1 so any non-negative next index counts as not yet loaded.
     */
    public int lastLoaded = -1;

    public PageWindow(FragmentActivity ctx, PagingConfig cfg) {
        host = AdManager.getInstance(ctx);
        config = cfg;
        autoLoad = config.enabled;
        activity = ctx;
    }

    // Next slot to fill: one step after the last filled slot, at least two past the current position.
    public final int findNextLoadIndex() {
        // Example: with step 5, startIndex 3 and the last filled slot at 6, next is 11. If current
        // is 12, then 11 < 14, so next becomes 16. With no filled slot, next starts at
        // max(startIndex, 0).
        int current = this.currentPosition;
        int lastFilled;
        for (lastFilled = this.items.size() - 1; lastFilled >= 0 && !PageSlot.isFilled((PageSlot) this.items.get(lastFilled)); --lastFilled) {
        }

        PagingConfig cfg = this.config;
        int next = Math.max(cfg.startIndex, lastFilled < 0 ? 0 : lastFilled + cfg.step);
        while (next < current + 2) {
            next += cfg.step;
        }

        return next;
    }

    /**
     * Returns the position of the nearest empty slot at or before the index. It returns the index
     * itself when the index is past the end, and 0 when every slot from it down to 0 is filled.
     */
    public final int findFilledAtOrBefore(int index) {
        if (index >= this.items.size()) {
            return index;
        }
        PageSlot slot = (PageSlot) this.items.get(index);
        if (PageSlot.isEmpty(slot)) {
            return slot.position;
        }

        while (--index >= 0) {
            PageSlot previous = (PageSlot) this.items.get(index);
            if (PageSlot.isEmpty(previous)) {
                return previous.position;
            }
        }
        return 0;
    }

    public final int indexOfPosition(int position) {
        // The scan starts at index position and returns the first empty slot holding that
        // position, or -1 if there is none.
        for (int i = position; i < this.items.size(); ++i) {
            PageSlot slot = (PageSlot) this.items.get(i);
            if (PageSlot.isEmpty(slot) && slot.position == position) {
                return i;
            }
        }

        return -1;
    }

    public final boolean isPositionFilled(int index) {
        if (index >= 0 && index < this.items.size()) {
            return PageSlot.isFilled((PageSlot) this.items.get(index));
        }
        // Out-of-range indices count as not filled.
        return false;
    }

    public static void release(PageSlot slot) {
        // An empty slot is left alone. A filled one has its controller released, and the view
        // returned by createView is removed from its parent ViewGroup.
        if (PageSlot.isFilled(slot)) {
            ((ViewController) slot.item.target).release();
            View view = ((ViewController) slot.item.target).createView();
            if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }

    }
}
