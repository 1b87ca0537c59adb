package navigation;

import android.view.View;
import android.view.ViewGroup;

import listeners.MenuActionListener;

/**
 * Switches a screen's content area between the content (top view) and its empty state, and
 * forwards the actions of the empty state's buttons to the screen.
 */
public class MenuBackHandler {
    public final View topView;
    public final View emptyView;
    public final MenuActionListener host;
    /** Action type sent to the host when the empty view is tapped. */
    public final int action;

    public MenuBackHandler(View topView, View emptyView, MenuActionListener host, int action) {
        this.topView = topView;
        this.emptyView = emptyView;
        this.host = host;
        this.action = action;
        if (emptyView != null) {
            // A tap on the empty view itself sends the host the action given at construction.
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuBackHandler.this.host.onAction(MenuBackHandler.this.action);
                }
            });
        }
        // Each entry of the panel that carries a tag closes the panel and sends the host that action.
        for (int i = 0; emptyView instanceof ViewGroup && i < ((ViewGroup) emptyView).getChildCount(); i++) {
            // Only direct children of the panel are scanned; the loop condition also ends it at
            // once when the empty view is null or not a ViewGroup.
            final View entry = ((ViewGroup) emptyView).getChildAt(i);
            if (entry.getTag() != null) {
                entry.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The panel closes before the host gets the action, so the host finds the
                        // content shown again.
                        handleBack();
                        // The tag must be a String holding an int, e.g. "3"; any other tag throws
                        // on tap (ClassCastException or NumberFormatException).
                        MenuBackHandler.this.host.onAction(Integer.parseInt((String) entry.getTag()));
                    }
                });
            }
        }
    }

    /** True while the empty view (the panel) is shown in place of the content. */
    public boolean expanded;

    /** The menu key opens the panel; false when it is already open or there is none. */
    public boolean handleMenu() {
        // The panel opens only once; without an empty view there is nothing to open.
        if (expanded || emptyView == null) {
            return false;
        }
        expanded = true;
        showEmpty(true);
        return true;
    }

    /** Back closes the open panel; false when nothing was open. */
    public boolean handleBack() {
        if (!expanded) {
            return false;
        }
        expanded = false;
        showEmpty(false);
        return true;
    }

    /** Shows the empty state instead of the content, or the content again. */
    public void showEmpty(boolean empty) {
        // Either view may be null; the other is still switched.
        if (topView != null) {
            topView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
