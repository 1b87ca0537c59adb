package navigation;

import android.view.View;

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
            emptyView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    MenuBackHandler.this.host.onAction(MenuBackHandler.this.action);
                }
            });
        }
    }

    /** Shows the empty state instead of the content, or the content again. */
    public void showEmpty(boolean empty) {
        if (topView != null) {
            topView.setVisibility(empty ? View.GONE : View.VISIBLE);
        }
        if (emptyView != null) {
            emptyView.setVisibility(empty ? View.VISIBLE : View.GONE);
        }
    }
}
