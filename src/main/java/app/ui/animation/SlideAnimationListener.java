/*
 * Moves SlidingPanelController's state field through a slide animation. Mode 0 is the slide-in
 * started by slideIn, and any other mode is the slide-out started by slideOut. Start marks the
 * panel as moving, and end marks it settled and sets primaryView's visibility to match.
 */
package app.ui.animation;

import app.ui.slide.SlidingPanelController;

import android.view.View;
import android.view.animation.Animation;

public final class SlideAnimationListener implements Animation.AnimationListener {

    public final int mode;
    public final SlidingPanelController panel;

    public SlideAnimationListener(SlidingPanelController panel, int mode) {
        this.mode = mode;
        this.panel = panel;
    }

    @Override
    public final void onAnimationRepeat(Animation animation) {
        int i = this.mode;
    }

    @Override
    public final void onAnimationStart(Animation animation) {
        switch (this.mode) {
            case 0:
                // State 2 makes slideIn refuse a second start while the panel is sliding in.
                this.panel.githubMetaData = 2;
                break;
            default:
                this.panel.githubMetaData = 3;
                break;
        }
    }

    @Override
    public final void onAnimationEnd(Animation animation) {
        switch (this.mode) {
            case 0:
                // The slide-in ends in the shown state; primaryView was already made visible by
                // slideIn, and this call reasserts it.
                this.panel.githubMetaData = 1;
                this.panel.primaryView.setVisibility(View.VISIBLE);
                return;
            default:
                // The slide-out keeps primaryView in the layout while it animates and removes it
                // with GONE only at the end, then marks the panel hidden so slideIn may start
                // again.
                this.panel.primaryView.setVisibility(View.GONE);
                this.panel.githubMetaData = 4;
        }
    }

    private final void onAnimationBegin(Animation animation) {
    }

    private final void onAnimationFinish(Animation animation) {
    }
}
