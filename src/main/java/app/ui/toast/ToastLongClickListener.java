/*
 * On long click, shows the stored message as a toast placed relative to the pressed view, and
 * consumes the event.
 */
package app.ui.toast;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.widget.Toast;

/**
 * Toast long click listener.
 */
public final class ToastLongClickListener
        implements
        View.OnLongClickListener
{
    public final String message;
    
    public ToastLongClickListener(String message) {
        this.message = message;
    }
    
    @Override
    public final boolean onLongClick(View view) {
        final int[] screenPos = new int[2];
        final Rect displayFrame = new Rect();
        view.getLocationOnScreen(screenPos);
        view.getWindowVisibleDisplayFrame(displayFrame);
        final Context context = view.getContext();
        final int width = view.getWidth();
        final int height = view.getHeight();
        // midY is the view's vertical centre on screen. If it lies within the visible frame's
        // height, the toast's x offset is the distance from the view's centre to the screen's
        // right edge: a width of 1080 with the view at x 900 and 100 wide gives 130.
        final int midY = screenPos[1] + height / 2;
        final int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        Toast notification = Toast.makeText(context, message, 0);
        if (midY < displayFrame.height()) {
            notification.setGravity(53, screenWidth - screenPos[0] - width / 2, height);
        } else {
            notification.setGravity(81, 0, height);
        }
        notification.show();
        return true;
    }
}
