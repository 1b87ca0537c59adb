/*
 * Touch listener that feeds events to an Android GestureDetector and turns taps and quick, mostly
 * vertical flings into the overridable onTap and onFling hooks. Which fling directions count is
 * fixed when a touch begins: ACTION_DOWN copies the enabled flags, and ACTION_UP clears them after
 * the event is processed. So calling setFlingEnabled mid-gesture can only narrow, not widen, what
 * the current fling may do.
 */
package com.zalvarex.memedroid.gallery.core.views;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class MemeTouchGestureDetector implements View.OnTouchListener {

    public enum FlingDirection {
        UP, DOWN
    }

    private boolean upAllowedAtTouch;
    private boolean downAllowedAtTouch;
    private boolean upFlingEnabled = true;
    private boolean downFlingEnabled = true;

    GestureDetector.OnGestureListener gestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            return onTap();
        }

        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float ve, float vn) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {
        }

        @Override
        public boolean onFling(MotionEvent firstEvent, MotionEvent lastEvent, float xVelocity, float yVelocity) {
            if (!upFlingEnabled && !downFlingEnabled) return false;
            float xDiff = firstEvent.getX() - lastEvent.getX();
            float yDiff = firstEvent.getY() - lastEvent.getY();
            // Normalises vertical speed by the device's maximum fling velocity, so 0.1 in
            // isFastEnough means a tenth of that maximum.
            float velocity = yVelocity / maxFlingVelocity;
            if (!isVerticalSwipe(xDiff, yDiff)) return false;
            if (!isFastEnough(velocity)) return false;

            // Positive y velocity means the finger moved down the screen, as Android's y axis
            // grows downward.
            FlingDirection direction = yVelocity > 0 ? FlingDirection.DOWN : FlingDirection.UP;
            if (!isFlingAllowed(direction)) return false;

            MemeTouchGestureDetector.this.onFling(direction);
            return true;
        }
    };

    private boolean isFlingAllowed(FlingDirection direction) {
        switch (direction) {
            case UP:
                return upFlingEnabled && upAllowedAtTouch;
            case DOWN:
                return downFlingEnabled && downAllowedAtTouch;
            default:
                return false;
        }
    }


    private boolean isFastEnough(float yVelocity) {
        return Math.abs(yVelocity) > 0.1;
    }

    private boolean isVerticalSwipe(float xDiff, float yDiff) {
        // A zero horizontal change counts as vertical and also avoids dividing by zero.
        if (xDiff == 0) return true;
        float crossXY = yDiff / xDiff;
        // Vertical travel must exceed twice the horizontal; e.g. dy 300 and dx 100 gives 3 and
        // passes, dy 150 and dx 100 gives 1.5 and fails.
        return Math.abs(crossXY) > 2;
    }

    GestureDetector gestureDetector;
    private final int maxFlingVelocity;

    public MemeTouchGestureDetector(Context context) {
        gestureDetector = new GestureDetector(context, gestureListener);
        maxFlingVelocity = ViewConfiguration.get(context).getScaledMaximumFlingVelocity();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            upAllowedAtTouch = upFlingEnabled;
            downAllowedAtTouch = downFlingEnabled;
        }
        boolean result = gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            upAllowedAtTouch = false;
            downAllowedAtTouch = false;
        }
        return result;
    }

    /**
     * Null leaves that direction unchanged, so one side can be toggled alone.
     */
    public void setFlingEnabled(Boolean up, Boolean down) {
        if (up != null) upFlingEnabled = up;
        if (down != null) downFlingEnabled = down;
    }

    /**
     * Default consumes nothing; subclasses override to handle taps, and onSingleTapUp passes the
     * return value back.
     */
    public boolean onTap() {
        return false;
    }

    public void onFling(FlingDirection direction) {

    }
}
