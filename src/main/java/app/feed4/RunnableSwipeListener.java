/*
 * Touch listener whose tap runs a stored action and whose swipe in direction 2 refreshes every
 * registered feedback view.
 */
package app.feed4;

import android.content.Context;

import app.dispatch.MultiRunnable;

public final class RunnableSwipeListener extends SwipeTouchListener {
    public final Runnable action;
    public final int mode;

    public RunnableSwipeListener(Context context, Runnable action, int mode) {
        super(context);
        this.mode = mode;
        this.action = action;
    }

    @Override
    public boolean onTap() {
        switch (mode) {
            // In mode 0 the action must be a MultiRunnable, and in any other mode the second cast
            // type, or the cast throws ClassCastException. Either way the tap is reported as
            // consumed.
            case 0:
                ((MultiRunnable) action).run();
                return true;
            default:
                ((com.facebook.appevents.b_2) action).run();
                return true;
        }
    }

    @Override
    public void onSwiped(int direction) {
        if (direction == 2) {
            FeedbackRegistry.instance.refreshAll();
        }
    }
}
