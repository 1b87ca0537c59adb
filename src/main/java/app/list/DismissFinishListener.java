/*
 * Final stage of swipe-to-dismiss: when the height collapse ends, this listener notifies the
 * DismissCallback, then resets the view's alpha, horizontal translation and layout height so the
 * view looks as it did before the swipe.
 */
package app.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.ViewGroup;

public final class DismissFinishListener extends AnimatorListenerAdapter {
    public final SwipeDismissTouchListener swipeHandler;
    public final ViewGroup.LayoutParams layoutParams;
    /**
     * Despite its name, this holds the view's height from before the collapse, as passed in by
     * DismissCollapseListener, and it is written back on finish.
     */
    public final int collapsedHeight;

    public DismissFinishListener(SwipeDismissTouchListener swipeHandler, ViewGroup.LayoutParams layoutParams, int collapsedHeight) {
        this.swipeHandler = swipeHandler;
        this.layoutParams = layoutParams;
        this.collapsedHeight = collapsedHeight;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        SwipeDismissTouchListener state = this.swipeHandler;
        state.listener.onDismiss();
        state.view.setAlpha(1.0F);
        state.view.setTranslationX(0.0F);
        ViewGroup.LayoutParams params = this.layoutParams;
        params.height = this.collapsedHeight;
        state.view.setLayoutParams(params);
    }
}
