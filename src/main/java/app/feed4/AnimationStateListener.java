/*
 * Drives a FeedbackController through its show and hide animations. Each animation gets its own
 * listener, and the mode picks which start and end handlers run. The handlers write the
 * controller's numeric state: 4 then 1 while showing, and 2 then 3 while hiding. At the end of an
 * animation, the overlay root is made visible or gone. The page callback's waiter view changes the
 * same way, but only while that callback is refreshing.
 */
package app.feed4;

import android.view.View;
import android.view.animation.Animation;

import app.feed.PageLoadCallback;

import feedback.FeedbackController;

/**
 * Updates a feedback controller's state and views while its show animation
 * (mode 0) or hide animation (any other mode) runs.
 */
public final class AnimationStateListener implements Animation.AnimationListener {

    // 0 = show animation, otherwise hide animation
    public final int mode;

    public final FeedbackController controller;

    public AnimationStateListener(FeedbackController controller, int mode) {
        this.mode = mode;
        this.controller = controller;
    }

    private void onShowRepeat(Animation animation) {
    }

    private void onHideRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
        switch (mode) {
            case 0:
                handleShowStart();
                return;
            default:
                // Every nonzero mode counts as hide, so modes 1 and 5 behave the same.
                controller.state = 2;
                return;
        }
    }

    private void handleShowStart() {
        controller.state = 4;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        switch (mode) {
            case 0:
                handleShowEnd(animation);
                return;
            default:
                handleHideEnd(animation);
                return;
        }
    }

    private void handleShowEnd(Animation animation) {
        // State becomes 1 before the root is shown. The overlay must be a FeedbackOverlay, or the
        // cast throws ClassCastException.
        controller.state = 1;
        ((FeedbackOverlay) controller.overlay).root.setVisibility(View.VISIBLE);

        final PageLoadCallback pageCallback = (PageLoadCallback) controller.pageCallback;
        // A null page callback, or one that is not refreshing, leaves the waiter untouched.
        if (pageCallback != null && pageCallback.refreshing) {
            ((View) pageCallback.waiter).setVisibility(View.VISIBLE);
        }
    }

    private void handleHideEnd(Animation animation) {
        ((FeedbackOverlay) controller.overlay).root.setVisibility(View.GONE);
        // State is set to 3 before onHidden runs, so that call already sees the hidden state.
        controller.state = 3;
        controller.onHidden();

        final PageLoadCallback pageCallback = (PageLoadCallback) controller.pageCallback;
        if (pageCallback != null && pageCallback.refreshing) {
            ((View) pageCallback.waiter).setVisibility(View.GONE);
        }
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
