/*
 * Copies each animated colour of the highlight animator onto the row background, but only while
 * the holder is still bound to the node id captured when the animation began. Once the holder is
 * recycled, updates are ignored, so another comment's row is not tinted.
 */
package app.comments3;

import android.animation.ValueAnimator;

public final class HighlightAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    public final long expectedId;
    public final ItemViewHolder holder;

    public HighlightAnimatorListener(long j, ItemViewHolder itemViewHolder) {
        this.expectedId = j;
        this.holder = itemViewHolder;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        ItemViewHolder itemViewHolder = this.holder;
        if (this.expectedId != itemViewHolder.boundNodeId) {
            return;
        }
        itemViewHolder.itemView.setBackgroundColor(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
