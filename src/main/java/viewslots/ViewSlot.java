package viewslots;

import android.view.View;
import android.view.ViewGroup;

/**
 * A place in a screen that shows one view supplied later (e.g. by a view controller once its
 * view is attached): set view, then refresh() puts it into the container, replacing what was
 * there; a null view empties the slot.
 */
public class ViewSlot {
    public final ViewGroup container;
    public View view;

    public ViewSlot(ViewGroup container) {
        this.container = container;
    }

    public void refresh() {
        if (container == null) {
            return;
        }
        View current = view;
        // If the view is already the only child, nothing is done, which avoids a needless detach
        // and re-add.
        if (current != null && current.getParent() == container && container.getChildCount() == 1) {
            return;
        }
        container.removeAllViews();
        if (current != null) {
            // A view can have only one parent, and addView throws otherwise, so the view is
            // detached from any other container first.
            if (current.getParent() instanceof ViewGroup) {
                ((ViewGroup) current.getParent()).removeView(current);
            }
            container.addView(current);
        }
        // An empty slot is GONE so it takes no space.
        container.setVisibility(current != null ? View.VISIBLE : View.GONE);
    }
}
