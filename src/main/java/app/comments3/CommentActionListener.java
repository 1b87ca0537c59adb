package app.comments3;

import app.model.TreeNode;

/**
 * Host of a comment editor: told when a comment was sent (onItemSelected, with the comment the
 * server returned) and when the editor should reload (onRefresh).
 */
public interface CommentActionListener {
    /**
     * Called with the comment the server returned after a send.
     */
    void onItemSelected(TreeNode comment);

    /**
     * Called when the editor should reload.
     */
    void onRefresh();
}
