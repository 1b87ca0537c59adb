/*
 * Follows the fade-in of a row's actions view, moving the item's state to 3 while it runs and to 4
 * when done. At the end, if the holder still shows the same node, it schedules an IntAction on the
 * actions view five seconds later and keeps a weak reference to it in the binder, so
 * runPendingAction can run it earlier.
 */
package app.comments3;

import android.view.animation.Animation;

import java.lang.ref.WeakReference;

import app.actions.IntAction;

public final class FadeInListener implements Animation.AnimationListener {
    public int animationToken;
    public final ItemBinder binder;
    public final PostItem item;
    public final ItemViewHolder holder;

    public FadeInListener(ItemBinder itemBinder, PostItem postItem, ItemViewHolder itemViewHolder) {
        this.binder = itemBinder;
        this.item = postItem;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        PostItem postItem = this.item;
        postItem.state = 4;
        ItemViewHolder itemViewHolder = this.holder;
        if (itemViewHolder.boundNodeId == postItem.post.nodeId) {
            IntAction intAction = new IntAction(this, 14);
            this.binder.pendingAction = new WeakReference<>(intAction);
            itemViewHolder.actionsView.postDelayed(intAction, 5000L);
        }
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        // Takes a fresh value from the binder's shared counter, which starts at Integer.MIN_VALUE,
        // so each fade that starts gets its own token.
        this.animationToken = ++this.binder.animationToken;
        this.item.state = 3;
    }
}
