/*
 * Second stage of swipe-to-dismiss. Once the slide-out animation ends, this listener animates the
 * swiped view's height from its current value down to 1 pixel over the listener's animation
 * duration. A DismissHeightUpdater applies each frame's height, and a DismissFinishListener
 * restores the view afterwards.
 */
package app.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.ViewGroup;

public final class DismissCollapseListener extends AnimatorListenerAdapter {
    public final SwipeDismissTouchListener dismissState;

    public DismissCollapseListener(SwipeDismissTouchListener dismissState) {
        super();
        this.dismissState = dismissState;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SwipeDismissTouchListener listener = this.dismissState;
        ViewGroup.LayoutParams layoutParams = listener.view.getLayoutParams();
        // The height before collapsing is kept so the finish listener can write it back, for
        // example restoring 120 after shrinking 120 down to 1.
        int prevHeight = listener.view.getHeight();
        int[] heights = new int[]{prevHeight, 1};
        ValueAnimator animator = ValueAnimator.ofInt(heights).setDuration(listener.animDuration);
        animator.addListener(new DismissFinishListener(listener, layoutParams, prevHeight));
        animator.addUpdateListener(new DismissHeightUpdater(listener, layoutParams));
        animator.start();
    }
}
