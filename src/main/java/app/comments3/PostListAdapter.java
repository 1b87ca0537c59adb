/*
 * RecyclerView adapter that flattens top-level nodes and their children into visibleItems and
 * binds every row through one shared ItemBinder. rebuildItems keeps a top-level node only when the
 * sorter matches it, then adds all its children, marking each child hidden when the sorter rejects
 * it and lastInRow when it is last. getOrCreateItem caches items by node id in itemsById, so row
 * state such as read or vote flags survives rebuilds. removeItem drops a node from the data, the
 * cache and the visible list together.
 */
package app.comments3;

import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

import app.comments.CommentJsonParser;
import app.model.TreeNode;
import app.post.NodePredicate;

public final class PostListAdapter extends RecyclerView.Adapter {
    public final ItemBinder binder;
    /**
     * Maps node id to PostItem. Entries outlive rebuildItems and are removed only by removeItem.
     */
    public final HashMap itemsById;
    public final CommentsFragment2 listener;
    public ArrayList posts;
    /**
     * rebuildItems uses it only through matches; it starts as a CommentJsonParser.
     */
    public NodePredicate sorter;
    public final ArrayList visibleItems;

    public PostListAdapter(FragmentActivity activity, CommentsFragment2 commentsFragment2) {
        ArrayList arrayList = new ArrayList();
        this.visibleItems = arrayList;
        HashMap hashMap = new HashMap();
        this.itemsById = hashMap;
        this.posts = new ArrayList();
        this.sorter = new CommentJsonParser();
        ItemBinder binder = new ItemBinder(activity);
        this.binder = binder;
        this.listener = commentsFragment2;
    }

    public final PostItem findItemById(long j) {
        return (PostItem) this.itemsById.get(Long.valueOf(j));
    }

    /**
     * Returns the cached item, or creates one after first creating items for the node's root and
     * parent recursively, so a new item's parentItem points at its root's item. A null node gives
     * null. The new item is cached only after those recursive calls return.
     */
    public final PostItem getOrCreateItem(TreeNode treeNode) {

        if (treeNode == null) {
            return null;

        } else{
            HashMap hashMap = this.itemsById;
            PostItem item = (PostItem) hashMap.get(Long.valueOf(treeNode.nodeId));
            if (item != null) {
                return item;
            } else {
                item = new PostItem(treeNode);
                item.parentItem = getOrCreateItem(treeNode.root);
                // The parent's item is created so that it is cached; the returned item is not
                // kept.
                getOrCreateItem(treeNode.parent);
                hashMap.put(Long.valueOf(treeNode.nodeId), item);
                return item;
            }
        }

    }

    /**
     * Linear search of the visible rows by node id; returns -1 when no visible row holds that
     * node.
     */
    public final int indexOfId(long j) {
        for (int i = 0; i < this.visibleItems.size(); i++) {
            if (((PostItem) this.visibleItems.get(i)).post.nodeId == j) {
                return i;
            }
        }
        return -1;
    }

    public final int indexOfPost(TreeNode treeNode) {
        for (int i = 0; i < this.visibleItems.size(); i++) {
            if (treeNode.nodeId == ((PostItem) this.visibleItems.get(i)).post.nodeId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Drops the item's comment from the list (from its thread's replies when it is a reply) and
     * its row, so a later rebuild does not bring it back.
     */
    public final void removeItem(PostItem postItem) {
        TreeNode node = postItem.post;
        if (node.root != null) {
            synchronized (node.root.children) {
                node.root.children.remove(node);
            }
        } else if (this.posts != null) {
            this.posts.remove(node);
        }
        this.itemsById.remove(Long.valueOf(node.nodeId));
        // indexOf relies on PostItem.equals, which matches by node id. The row removal is notified
        // only when the item was visible.
        int index = this.visibleItems.indexOf(postItem);
        if (index >= 0) {
            this.visibleItems.remove(index);
            notifyItemRemoved(index);
        }
    }

    /**
     * Rebinds the row of an item only while it is visible; items left out by the last rebuild are
     * ignored.
     */
    public final void notifyItemUpdated(PostItem postItem) {
        int indexOf = this.visibleItems.indexOf(postItem);
        if (indexOf >= 0) {
            notifyItemChanged(indexOf);
        }
    }

    /**
     * Refills visibleItems from scratch without notifying the RecyclerView. For example, a
     * matching top-level node with children [a, b] gives the rows node, a (lastInRow false), b
     * (lastInRow true).
     */
    public final void rebuildItems() {
        this.visibleItems.clear();
        Iterator it = this.posts.iterator();
        while (it.hasNext()) {
            TreeNode treeNode = (TreeNode) it.next();
            boolean matches = this.sorter.matches(treeNode);
            if (!matches) {
                continue;
            }
            PostItem item = getOrCreateItem(treeNode);
            // Always false here, since top-level nodes that do not match were skipped just above.
            item.hidden = !matches;
            this.visibleItems.add(item);

            for (int i = 0; i < treeNode.children.size(); i++) {
                ArrayList children = treeNode.children;
                TreeNode child = (TreeNode) children.get(i);
                boolean childMatches = this.sorter.matches(child);
                PostItem itemFromChild = getOrCreateItem(child);
                itemFromChild.hidden = !childMatches;
                // Set again on every rebuild, so after a removal the new last child takes the
                // reply controls.
                itemFromChild.lastInRow = i == children.size() - 1;
                this.visibleItems.add(itemFromChild);
            }
        }
    }

    @Override
    public final int getItemCount() {
        return this.visibleItems.size();
    }

    @Override
    public final long getItemId(int i) {
        // Row ids are node ids, so a node keeps its id across rebuilds.
        return ((PostItem) this.visibleItems.get(i)).post.nodeId;
    }

    @Override
    public final int getItemViewType(int i) {
        PostItem postItem = (PostItem) this.visibleItems.get(i);
        // A node without a root gives 1 ^ 1 = 0, the compact layout; a node with a root gives 0 ^
        // 1 = 1, the expanded layout.
        return (postItem.post.root == null ? 1 : 0) ^ 1;
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {
        ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
        PostItem postItem = (PostItem) this.visibleItems.get(i);
        this.binder.bindHolder(itemViewHolder, i, postItem, this.listener);
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        return ItemBinder.createViewHolder(viewGroup, i);
    }
}
