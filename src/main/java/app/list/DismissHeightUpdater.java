/*
 * A per-frame listener for the collapse animation that copies the animated int height into the
 * shared layout params and applies them to the swiped view.
 */
package app.list;

import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class DismissHeightUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final SwipeDismissTouchListener swipeHandler;
    public final ViewGroup.LayoutParams layoutParams;

    public DismissHeightUpdater(SwipeDismissTouchListener swipeHandler, ViewGroup.LayoutParams layoutParams) {
        this.swipeHandler = swipeHandler;
        this.layoutParams = layoutParams;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        int height = (Integer) animator.getAnimatedValue();
        ViewGroup.LayoutParams params = this.layoutParams;
        params.height = height;
        // The params have to go back through setLayoutParams so the changed height triggers a new
        // layout pass.
        swipeHandler.view.setLayoutParams(params);
    }
}
