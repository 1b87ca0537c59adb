package profilelayout;

import android.view.View;
import android.view.ViewGroup;

import app.callbacks.IntCallback;

/**
 * Layout of the profile screens: the profile header (top) and the content pane (bottom, absent
 * in single-pane layouts). Taps on the header are forwarded to the profile fragment as action
 * {@link #action} through the callback.
 */
public final class ProfileLayoutHelper {
    public final ViewGroup topView;
    public final ViewGroup bottomView;
    public final IntCallback callback;
    public final int action;

    public ProfileLayoutHelper(ViewGroup topView, ViewGroup bottomView, IntCallback callback, int action) {
        this.topView = topView;
        this.bottomView = bottomView;
        this.callback = callback;
        this.action = action;
        // Without a header no click listener is set.
        if (topView != null) {
            topView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The fields are final, so each tap sends the same action through the same
                    // callback.
                    ProfileLayoutHelper.this.callback.onValue(ProfileLayoutHelper.this.action);
                }
            });
        }
    }

    /** True when the layout shows header and content side by side (two panes). */
    public boolean isTwoPane() {
        // Two-pane means only that a content pane exists. isExpanded() also requires it to be
        // visible.
        return bottomView != null;
    }

    /** True while the content pane is shown. */
    public boolean isExpanded() {
        return bottomView != null && bottomView.getVisibility() == View.VISIBLE;
    }

    /** Shows the content pane. */
    public void expand() {
        // Does nothing in single-pane layouts.
        setContentVisible(true);
    }

    /** Shows or hides the content pane. */
    public void setContentVisible(boolean visible) {
        if (bottomView != null) {
            // GONE rather than INVISIBLE, so a hidden pane takes no layout space. Without a pane
            // this is a no-op.
            bottomView.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }
}
