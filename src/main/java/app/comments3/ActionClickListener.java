package app.comments3;

import android.view.View;

/**
 * Click on one of a comment row's action views, passed on to the host's
 * {@link PostActionsListener} for the row's item. Kind 0 is the avatar (opens the commenter's
 * profile by user name), 1 and 2 the vote areas (up and down), 3 the expanded row's button that
 * loads the thread's replies and 4 its reply button.
 */
public final class ActionClickListener implements View.OnClickListener {
    /**
     * 0 to 3 pick their own listener call; every other value, 4 included, goes to onUpvote.
     */
    public final int kind;
    public final PostActionsListener listener;
    public final PostItem item;

    public ActionClickListener(PostActionsListener listener, PostItem item, int kind) {
        this.kind = kind;
        this.listener = listener;
        this.item = item;
    }

    /**
     * Same as the other constructor with the first two arguments swapped.
     */
    public ActionClickListener(PostItem item, PostActionsListener listener, int kind) {
        this(listener, item, kind);
    }

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                // Kind 0 passes only the post's display name, not the whole item.
                listener.onCopyLink(item.post.displayName);
                return;
            case 1:
                listener.onShare(item);
                return;
            case 2:
                listener.onHide(item);
                return;
            case 3:
                listener.onReport(item);
                return;
            default:
                listener.onUpvote(item);
                return;
        }
    }
}
