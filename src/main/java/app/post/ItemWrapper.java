package app.post;

import app.model.TreeNode;

/**
 * Pairs an owner object with an int type tag; CommentSubmitter builds one from itself with type 0.
 */
public final class ItemWrapper {
    public final Object payload;
    public final int type;

    public ItemWrapper(final Object owner, final int type) {
        this.type = type;
        payload = owner;
    }

    private void applyNode(TreeNode node) {
    }

    private void scheduleAt(long time) {
    }

}
