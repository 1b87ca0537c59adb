/*
 * Mutable per-row state wrapped around a TreeNode. state follows the actions-view fade (1 closed,
 * 2 fading out, 3 fading in, 4 open), and the other fields hold the read, highlight, hidden, vote
 * and layout flags. Two items are equal when their nodes' ids are equal.
 */
package app.comments3;

import app.model.TreeNode;

public final class PostItem {
    public int state;
    public boolean read;
    public final TreeNode post;
    public boolean highlight;
    public boolean hidden;
    public int viewType;
    public PostItem parentItem;
    public boolean selected;
    public boolean lastInRow;

    public PostItem(TreeNode post) {
        this.viewType = 3;
        this.state = 1;
        this.post = post;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (object == null || PostItem.class != object.getClass()) {
            return false;
        }
        return this.post.nodeId == ((PostItem) object).post.nodeId;
    }

    @Override
    public final int hashCode() {
        return this.post.hashCode();
    }
}
