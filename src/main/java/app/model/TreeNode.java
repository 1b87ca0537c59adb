/*
 * Node whose root keeps every descendant in one flat children list, while each child links to its
 * direct parent and to that root. Equality and hashing use only nodeId.
 */
package app.model;

import java.util.ArrayList;

public final class TreeNode {
    /**
     * transient keeps the list out of Java serialization; add and findChildById lock on the list
     * itself.
     */
    public final transient ArrayList children = new ArrayList();
    public TreeNode parent;
    public long parentId;
    public int position;
    public String displayName;
    public boolean isDeleted;
    public boolean isEdited;
    public int maxChildren;
    public long nodeId;
    public TreeNode root;
    public String text;
    public long timestamp;
    public long updatedAt;
    public int depth;
    public String imageUrl;
    public boolean isPinned;
    public boolean isLocked;
    public long score;

    // Attaches the child to its direct parent (another child or this node) and makes this node its root.
    public final void addChild(TreeNode child) {
        // contains relies on equals, so a different object with an already-present nodeId is
        // ignored.
        if (children.contains(child)) return;

        // A reply is linked to an already added child with that id. If none has been added yet,
        // parent becomes null, so parents have to be added before their replies.
        if (child.parentId != nodeId) {
            child.parent = findChildById(child.parentId);
        } else {
            child.parent = this;
        }

        child.root = this;

        synchronized (children) {
            children.add(child);
        }
    }

    public final TreeNode findChildById(long id) {
        synchronized (children) {
            for (Object item : children) {
                TreeNode node = (TreeNode) item;
                if (node.nodeId == id) {
                    return node;
                }
            }
            return null;
        }
    }

    /**
     * Uses the root's list and limit when root is set. For example, 10 children with maxChildren
     * 10 gives true, and maxChildren 0 always gives true.
     */
    public final boolean isFull() {
        TreeNode owner = root != null ? root : this;
        return owner.children.size() >= owner.maxChildren;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) return true;
        if (!(obj instanceof TreeNode)) return false;
        TreeNode other = (TreeNode) obj;
        return nodeId == other.nodeId;
    }

    @Override
    public final int hashCode() {
        long id = nodeId;
        // Folds the high and low 32 bits of the id together, the same formula as Long.hashCode, so
        // it stays consistent with equals.
        return (int) (id ^ (id >>> 32));
    }
}
