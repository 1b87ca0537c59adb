/*
 * Forwards each frame of a value animator to a progress bar: mode 0 sets its main progress, and
 * any other mode its secondary progress.
 */
package views;

import android.animation.ValueAnimator;

import com.pelrano.memedroid.views.widgets.AnimatingProgressBar;

public final class ProgressAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final int mode;
    public final AnimatingProgressBar progressBar;

    public ProgressAnimatorListener(AnimatingProgressBar progressBar, int mode) {
        this.mode = mode;
        this.progressBar = progressBar;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        switch (mode) {
            case 0:
                // The animator must produce Integer values, as ValueAnimator.ofInt does; a float
                // animator would make this cast throw.
                int progress = (Integer) animation.getAnimatedValue();
                AnimatingProgressBar.applyProgress(progressBar, progress);
                return;
            default:
                int pulseProgress = (Integer) animation.getAnimatedValue();
                AnimatingProgressBar.applySecondaryProgress(progressBar, pulseProgress);
                return;
        }
    }
}
