/*
 * Implements swipe-to-dismiss for a single view. A down event records the start point and starts
 * velocity tracking. Moves that pass the touch slop mostly sideways turn into a swipe that
 * translates and fades the view. On up, the view either slides fully out or springs back. A
 * dismissal hands off to DismissCollapseListener, which collapses the height and then lets
 * DismissCallback be notified. A tracked cancel springs the view back. Gesture state is reset
 * after each tracked up or cancel.
 */
package app.list;

import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;

/**
 * Touch listener that lets a view be swiped to the left or the right to
 * dismiss it. A swipe past half the view's width, or a fast enough fling,
 * slides the view out.
 *
 * <p>After the view has slid out and collapsed, the
 * {@link app.list.DismissCallback} is notified.</p>
 */
public final class SwipeDismissTouchListener implements View.OnTouchListener {
    public final DismissCallback listener;
    /**
     * Starts at 1 so the width is read on the first touch, after layout; any value below 2 is read
     * again.
     */
    public int viewWidth;
    public final long animDuration;
    /**
     * The platform's scaled minimum multiplied by 16, so a fling must be much faster than the
     * usual threshold to count.
     */
    public final int minFlingVelocity;
    public final int maxFlingVelocity;
    public final View view;
    public final int touchSlop;
    /**
     * Raw screen coordinates of the down event, which stay stable while the view itself moves
     * under the finger.
     */
    public float downX;
    public float downY;
    public boolean swiping;
    /**
     * Non-null only between a down event and the next up or cancel; move, up and cancel events are
     * ignored while it is null.
     */
    public VelocityTracker velocityTracker;
    /**
     * The current horizontal drag distance, reset to 0 after up or cancel.
     */
    public float translation;
    /**
     * Plus or minus touchSlop in the swipe's direction. It is subtracted from the drag so the view
     * starts moving from 0 and does not jump by the slop.
     */
    public int swipeDirection;

    public SwipeDismissTouchListener(final View view, final DismissCallback callback) {
        viewWidth = 1;
        ViewConfiguration viewConfiguration;
        viewConfiguration = ViewConfiguration.get(view.getContext());
        this.touchSlop = viewConfiguration.getScaledTouchSlop();
        this.minFlingVelocity = viewConfiguration.getScaledMinimumFlingVelocity() * 16;
        this.maxFlingVelocity = viewConfiguration.getScaledMaximumFlingVelocity();
        this.animDuration = view.getContext().getResources().getInteger(android.R.integer.config_shortAnimTime);
        this.view = view;
        this.listener = callback;
    }

    @Override
    public final boolean onTouch(View touchedView, MotionEvent event) {
        // Shifts the event by the current drag so its local coordinates match the position before
        // the view was translated.
        event.offsetLocation(this.translation, 0.0F);
        if (this.viewWidth < 2) {
            this.viewWidth = this.view.getWidth();
        }

        switch (event.getActionMasked()) {
            // ACTION_DOWN: returning false lets the view's own touch handling also receive the
            // gesture.
            case 0:
                this.downX = event.getRawX();
                this.downY = event.getRawY();
                // Throws a NullPointerException here if no callback was given.
                this.listener.getClass();
                this.velocityTracker = VelocityTracker.obtain();
                this.velocityTracker.addMovement(event);
                return false;
            // ACTION_UP decides between dismissing and springing back.
            case 1:
                if (this.velocityTracker == null) {
                    return false;
                }

                float deltaX = event.getRawX() - this.downX;
                this.velocityTracker.addMovement(event);
                // A velocity unit of 1000 gives pixels per second.
                this.velocityTracker.computeCurrentVelocity(1000);
                float velocityX = this.velocityTracker.getXVelocity();
                float absVelocityX = Math.abs(velocityX);
                float absVelocityY = Math.abs(this.velocityTracker.getYVelocity());
                boolean dismissRight = false;
                boolean dismiss;
                // Dismiss by distance when the drag exceeds half the width; a width of 400 needs
                // more than 200.
                if (Math.abs(deltaX) > (float) (this.viewWidth / 2) && this.swiping) {
                    dismiss = true;
                    dismissRight = deltaX > 0.0F;
                } else {
                    dismiss = false;
                    // Otherwise a fling dismisses when its x speed is within the fling limits and
                    // greater than its y speed.
                    if (this.minFlingVelocity <= absVelocityX && absVelocityX <= (float) this.maxFlingVelocity && absVelocityY < absVelocityX && absVelocityY < absVelocityX && this.swiping) {
                        // a fling only dismisses when it goes the same way as the drag
                        dismiss = velocityX < 0.0F == deltaX < 0.0F;
                        dismissRight = this.velocityTracker.getXVelocity() > 0.0F;
                    }
                }

                if (dismiss) {
                    // Slides a full width in the swipe direction while fading to 0;
                    // DismissCollapseListener takes over when this ends.
                    this.view.animate().translationX(dismissRight ? (float) this.viewWidth : (float) (-this.viewWidth)).alpha(0.0F).setDuration(this.animDuration).setListener(new DismissCollapseListener(this));
                } else if (this.swiping) {
                    // Springs back to rest, with a null listener so no collapse runs.
                    this.view.animate().translationX(0.0F).alpha(1.0F).setDuration(this.animDuration).setListener(null);
                }

                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.translation = 0.0F;
                this.downX = 0.0F;
                this.downY = 0.0F;
                this.swiping = false;
                break;
            // ACTION_MOVE decides whether a swipe has started and then tracks it.
            case 2:
                if (this.velocityTracker == null) {
                    return false;
                }

                this.velocityTracker.addMovement(event);
                float moveX = event.getRawX() - this.downX;
                float moveY = event.getRawY() - this.downY;
                // A swipe starts when horizontal travel exceeds the slop and vertical travel is
                // under half of it; with slop 16 and moveX 20, |moveY| must be below 10.
                if (Math.abs(moveX) > (float) this.touchSlop && Math.abs(moveY) < Math.abs(moveX) / 2.0F) {
                    this.swiping = true;
                    this.swipeDirection = moveX > 0.0F ? this.touchSlop : -this.touchSlop;
                    // Keeps the parent from intercepting the rest of the gesture, for example to
                    // scroll.
                    this.view.getParent().requestDisallowInterceptTouchEvent(true);
                    MotionEvent cancelEvent = MotionEvent.obtain(event);
                    // Sends the view a cancel with the same pointer index, so it drops its pressed
                    // state and no click fires.
                    cancelEvent.setAction(MotionEvent.ACTION_CANCEL | event.getActionIndex() << 8);
                    this.view.onTouchEvent(cancelEvent);
                    cancelEvent.recycle();
                }

                if (this.swiping) {
                    this.translation = moveX;
                    this.view.setTranslationX(moveX - (float) this.swipeDirection);
                    // Alpha falls linearly to 0 at half the width; with width 400 and moveX 100 it
                    // is 0.5.
                    this.view.setAlpha(Math.max(0.0F, Math.min(1.0F, 1.0F - (float) 2 * Math.abs(moveX) / (float) this.viewWidth)));
                    // Returning true consumes the move while swiping.
                    return true;
                }
                break;
            // ACTION_CANCEL springs the view back and clears all gesture state.
            case 3:
                if (this.velocityTracker == null) {
                    return false;
                }

                this.view.animate().translationX(0.0F).alpha(1.0F).setDuration(this.animDuration).setListener(null);
                this.velocityTracker.recycle();
                this.velocityTracker = null;
                this.translation = 0.0F;
                this.downX = 0.0F;
                this.downY = 0.0F;
                this.swiping = false;
        }

        return false;
    }
}
