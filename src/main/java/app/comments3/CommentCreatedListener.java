package app.comments3;

import app.model.TreeNode;

/**
 * Host told when a new comment has been posted.
 */
public interface CommentCreatedListener {
    /**
     * Called with the comment that was just posted.
     */
    void onCommentCreated(TreeNode comment);
}
