/*
 * Handles taps on a comment row in one of two modes, chosen by which constructor built it:
 * (binder, holder, item) sets kind 1, used for the actions view, and (binder, item, holder) sets
 * kind 0, used for the row's click area. Kind 1 always toggles the actions view through
 * ItemBinder.animateVisibility. Kind 0 first reveals a collapsed low-scored comment by marking it
 * read and rebinding its body text, and otherwise toggles the actions view only for a node with
 * isDeleted set that is pinned or does not match the account.
 */
package app.comments3;

import android.view.View;

import app.model.TreeNode;

public final class ActionClickListener2 implements View.OnClickListener {
    public final int kind;
    public final ItemBinder binder;
    public final ItemViewHolder holder;
    public final PostItem item;

    public ActionClickListener2(ItemBinder itemBinder, ItemViewHolder itemViewHolder, PostItem postItem) {
        this.kind = 1;
        this.binder = itemBinder;
        this.holder = itemViewHolder;
        this.item = postItem;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                ItemBinder itemBinder = this.binder;
                PostItem postItem = this.item;
                TreeNode node = postItem.post;
                // a low-scored post stays collapsed until it is tapped once
                boolean collapsed = !postItem.read && node.position * 2 - node.depth < -20;
                ItemViewHolder itemViewHolder = this.holder;
                // Score is position * 2 - depth, so position 3 and depth 30 give -24, below -20:
                // the first tap only sets read, and bindTitle then shows the real text instead of
                // the collapsed label.
                if (collapsed) {
                    postItem.read = true;
                    itemBinder.bindTitle(itemViewHolder.bodyView, postItem);
                } else if (node.isDeleted && (node.isPinned || !itemBinder.voteHelper.matchesAccount(node))) {
                    itemBinder.animateVisibility(itemViewHolder, postItem);
                }
                return;
            default:
                this.binder.animateVisibility(this.holder, this.item);
                return;
        }
    }

    public ActionClickListener2(ItemBinder itemBinder, PostItem postItem, ItemViewHolder itemViewHolder) {
        this.kind = 0;
        this.binder = itemBinder;
        this.item = postItem;
        this.holder = itemViewHolder;
    }
}
