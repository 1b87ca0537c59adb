package feed;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * The texts of the info panel over a gallery page (held by FeedbackController.holder): the
 * item's title, its relative date and the row of tag chips in its horizontal scroller.
 */
public final class FeedbackViewHolder {
    /** The panel's root view. */
    public final View root;
    public TextView titleView;
    public TextView timeView;
    /** The scroller around {@link #tagContainer}; hidden when the item has no tags. */
    public View tagScroll;
    /** Holds one chip view per tag. */
    public ViewGroup tagContainer;

    /**
     * Only root is set here; the other views stay null until they are assigned.
     */
    public FeedbackViewHolder(View root) {
        this.root = root;
    }
}
