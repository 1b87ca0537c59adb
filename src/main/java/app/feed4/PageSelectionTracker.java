package app.feed4;

/**
 * Remembers which page of a pager is selected (and which one was before), so page-bound work can
 * start for the new page and stop for the old one only when the selection really changes: a new
 * selection goes to {@link #listener} (the pager's page listener), as the pager's own selections do.
 */
public final class PageSelectionTracker {

    public static final int NONE = -1;

    public int selected = NONE;
    public int previous = NONE;

    /** Told of a new selection; null while no pager shows the pages. */
    public androidx.viewpager.widget.ViewPager.OnPageChangeListener listener;

    /** Marks a page as selected; returns false when it already was. */
    public boolean select(int position) {
        // Repeats are dropped, so the listener hears each change of selection once.
        if (position == this.selected) {
            return false;
        }
        // E.g. select(0) then select(2) leaves previous at 0 and selected at 2.
        this.previous = this.selected;
        this.selected = position;
        if (this.listener != null) {
            this.listener.onPageSelected(position);
        }
        return true;
    }

    /**
     * After a reset the next select reports any page, even the one that was selected before.
     */
    public void reset() {
        this.previous = NONE;
        this.selected = NONE;
    }
}
