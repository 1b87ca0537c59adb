/*
 * Follows the fade-out of a row's actions view: the item's state becomes 2 when it starts and 1
 * when it ends. The view is set to GONE (value 8) only if the holder still shows the same node,
 * since by then a recycled holder may be showing another comment.
 */
package app.comments3;

import android.view.animation.Animation;

public final class FadeOutListener implements Animation.AnimationListener {
    public final PostItem item;
    public final ItemViewHolder holder;

    public FadeOutListener(ItemViewHolder itemViewHolder, PostItem postItem) {
        this.item = postItem;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        PostItem postItem = this.item;
        postItem.state = 1;
        ItemViewHolder itemViewHolder = this.holder;
        if (itemViewHolder.boundNodeId == postItem.post.nodeId) {
            itemViewHolder.actionsView.setVisibility(8);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        this.item.state = 2;
    }
}
