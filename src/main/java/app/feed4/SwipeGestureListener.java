/*
 * Turns events from the owner's GestureDetector into taps and vertical swipes for a
 * SwipeTouchListener; only single taps and flings are acted on.
 */
package app.feed4;

import android.view.GestureDetector;
import android.view.MotionEvent;

import app.display.DisplayModeResolver;

public final class SwipeGestureListener implements GestureDetector.OnGestureListener {
    public final SwipeTouchListener owner;

    public SwipeGestureListener(SwipeTouchListener owner) {
        this.owner = owner;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return owner.onTap();
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // No back/forward gestures enabled
        if (!owner.forwardEnabled && !owner.backEnabled) return false;

        float deltaX = e1.getX() - e2.getX();
        float deltaY = e1.getY() - e2.getY();
        float normalizedVelocityY = velocityY / (float) owner.maxFlingVelocity;

        // The fling must be more than twice as tall as it is wide. A dx of 50 and dy of 80 give
        // 1.6 and are rejected, while a dx of 0 passes as a straight vertical fling.
        if (deltaX != 0 && !(Math.abs(deltaY / deltaX) > 2)) return false;

        // Speed must exceed a tenth of the maximum fling velocity: with a maximum of 8000 px/s,
        // the fling needs more than 800.
        if (Math.abs(normalizedVelocityY) > .1) {
            // Positive velocityY, which is downward, maps to direction 2; anything else maps to 1.
            int direction = velocityY > 0 ? 2 : 1;

            int mode = DisplayModeResolver.resolve(direction);

            // Resolved mode 0 needs the forward flags, mode 1 needs the back flags, and any other
            // mode never triggers a swipe.
            if (mode != 0) {
                if (mode == 1 && owner.backEnabled && owner.pendingBack) {
                    owner.onSwiped(direction);
                    return true;
                }
            } else if (owner.forwardEnabled && owner.pendingForward) {
                owner.onSwiped(direction);
                return true;
            }
        }

        return false;
    }
}
