/*
 * Base touch listener that passes every event to a GestureDetector backed by SwipeGestureListener,
 * so subclasses can react to taps and vertical swipes.
 */
package app.feed4;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

public abstract class SwipeTouchListener implements View.OnTouchListener {

    public final GestureDetector gestureDetector;
    public final int maxFlingVelocity;
    public boolean forwardEnabled = true;
    public boolean backEnabled = true;
    public boolean pendingForward, pendingBack;

    public SwipeTouchListener(Context context) {
        SwipeGestureListener gestureListener = new SwipeGestureListener(this);
        gestureDetector = new GestureDetector(context, gestureListener);
        ViewConfiguration config = ViewConfiguration.get(context);
        maxFlingVelocity = config.getScaledMaximumFlingVelocity();
    }

    public abstract void onSwiped(int direction);

    public boolean onTap() {
        return false;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The enabled flags are copied when each gesture starts, so changing them mid-gesture
            // does not affect the gesture in progress.
            pendingForward = forwardEnabled;
            pendingBack = backEnabled;
        }

        boolean result = gestureDetector.onTouchEvent(event);

        if (event.getAction() == MotionEvent.ACTION_UP) {
            // The flags are cleared only after the detector has handled ACTION_UP, because the
            // detector reports flings while processing that event.
            pendingForward = pendingBack = false;
        }

        return result;
    }
}
