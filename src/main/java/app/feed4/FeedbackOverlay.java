package app.feed4;

import android.view.View;

/**
 * The overlay shown over a gallery page (title, user and actions); its root is shown and hidden
 * as a whole at the end of the overlay animations.
 */
public final class FeedbackOverlay {

    public final View root;

    /** The part of the overlay that slides in from the top when it is shown (TaskRunnable kind 3). */
    public View panel;

    public FeedbackOverlay(View root) {
        this.root = root;
    }

    public boolean isShown() {
        // Checks only the root's own visibility, not whether its parents are shown.
        return this.root.getVisibility() == View.VISIBLE;
    }
}
