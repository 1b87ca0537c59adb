package app.sorting;

import java.util.Comparator;

import app.media4.MediaItem;

/**
 * Orders media items by their timestamp: mode 1 puts the newest first, any other mode the oldest
 * first. Equal timestamps fall back to the id in the same direction, so the order is stable.
 */
public final class ItemComparator implements Comparator<Object> {

    public final int mode;

    public ItemComparator(int mode) {
        this.mode = mode;
    }

    @Override
    public int compare(Object left, Object right) {
        // Any argument that is not a MediaItem throws ClassCastException.
        MediaItem a = (MediaItem) left;
        MediaItem b = (MediaItem) right;
        // Long.compare avoids the overflow a subtraction of two timestamps could give.
        int order = Long.compare(a.timestamp, b.timestamp);
        if (order == 0) {
            order = Long.compare(a.id, b.id);
        }
        // Negating the whole result flips the id tie-break too, so mode 1 is the exact reverse
        // order.
        return this.mode == 1 ? -order : order;
    }
}
