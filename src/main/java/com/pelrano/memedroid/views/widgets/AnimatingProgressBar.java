/*
 * A ProgressBar whose primary and secondary progress setters, while animate is true, tween from
 * the value currently shown to the requested one with an accelerate-decelerate ValueAnimator
 * instead of jumping. Each kind of progress owns one animator, built on first use and later reused
 * by retargeting its start and end values. Frames are applied through the static apply methods,
 * which reach the superclass setters so that applying a frame never starts another animation. Both
 * animators are cancelled when the view leaves the window, and with animate false values are
 * applied at once.
 */
package com.pelrano.memedroid.views.widgets;

import views.ProgressAnimatorListener;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ProgressBar;

public class AnimatingProgressBar extends ProgressBar {
    /**
     * Null until the first animated setProgress call, then kept and reused for every later call;
     * the secondary animator follows the same rule.
     */
    public ValueAnimator progressAnimator;
    public ValueAnimator secondaryProgressAnimator;
    public boolean animate = true;
    /**
     * Milliseconds, read each time an animation starts, so a change affects the next setProgress
     * call and not one already running.
     */
    public int animationDuration = 500;
    /**
     * One interpolator is shared by every instance; it holds no per-bar state.
     */
    public static final AccelerateDecelerateInterpolator interpolator = new AccelerateDecelerateInterpolator();

    public AnimatingProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // used by the animator listeners to set the value without starting another animation
    public static void applyProgress(AnimatingProgressBar bar, int progress) {
        bar.superSetProgress(progress);
    }

    /**
     * Secondary-progress counterpart of applyProgress, used the same way by the listener built
     * with argument 1.
     */
    public static void applySecondaryProgress(AnimatingProgressBar bar, int progress) {
        bar.superSetSecondaryProgress(progress);
    }

    @Override
    public final void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }
        if (secondaryProgressAnimator != null) {
            secondaryProgressAnimator.cancel();
        }
    }

    public void setAnimate(boolean animated) {
        animate = animated;
    }

    public void setAnimationDuration(int durationMillis) {
        animationDuration = durationMillis;
    }

    @Override
    public synchronized void setProgress(final int progress) {
        if (!animate) {
            super.setProgress(progress);
            return;
        }
        // Cancelling a running tween first makes the new one start from the last frame applied,
        // because getProgress reads that value; e.g. at 40 while heading to 80, setProgress(20)
        // tweens 40 to 20.
        if (progressAnimator != null) {
            progressAnimator.cancel();
        }

        if (progressAnimator == null) {
            // no animator has been created yet, so create one
            progressAnimator = ValueAnimator.ofInt(getProgress(), progress);
            progressAnimator.setInterpolator(interpolator);
            progressAnimator.addUpdateListener(new ProgressAnimatorListener(this, 0));
        } else {
            // The update listener is already attached, so only the endpoints need changing before
            // a restart.
            progressAnimator.setIntValues(getProgress(), progress);
        }
        progressAnimator.setDuration(animationDuration);
        progressAnimator.start();
    }

    @Override
    public synchronized void setSecondaryProgress(final int progress) {
        if (!animate) {
            super.setSecondaryProgress(progress);
            return;
        }
        if (secondaryProgressAnimator != null) {
            secondaryProgressAnimator.cancel();
        }
        if (secondaryProgressAnimator == null) {
            secondaryProgressAnimator = ValueAnimator.ofInt(getSecondaryProgress(), progress);
            secondaryProgressAnimator.setInterpolator(interpolator);
            secondaryProgressAnimator.addUpdateListener(new ProgressAnimatorListener(this, 1));
        } else {
            secondaryProgressAnimator.setIntValues(getSecondaryProgress(), progress);
        }
        secondaryProgressAnimator.setDuration(animationDuration);
        secondaryProgressAnimator.start();
    }

    /**
     * These private bridges let the static helpers call the superclass setters directly; calling
     * the overridden setProgress would start a new animation on every frame.
     */
    private void superSetProgress(int progress) {
        super.setProgress(progress);
    }

    private void superSetSecondaryProgress(int progress) {
        super.setSecondaryProgress(progress);
    }
}
