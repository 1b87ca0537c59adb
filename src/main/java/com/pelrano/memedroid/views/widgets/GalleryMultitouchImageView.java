package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A zoomable gallery image that also reports swipes: touch events go to the swipe detector set
 * with {@link #setMemeTouchGestureDetector} first, then to the pinch/pan handling.
 */
public class GalleryMultitouchImageView extends MultiTouchImageView {
    private View.OnTouchListener memeTouchGestureDetector;

    public GalleryMultitouchImageView(Context context) {
        super(context);
    }

    public GalleryMultitouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public GalleryMultitouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Sets the swipe detector that sees every touch event before the zoom handling; null removes it. */
    public void setMemeTouchGestureDetector(View.OnTouchListener detector) {
        this.memeTouchGestureDetector = detector;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Read once, so a detector cleared during the call is never invoked as null.
        View.OnTouchListener detector = memeTouchGestureDetector;
        if (detector != null) {
            // The detector's result is ignored, so pinch and pan always get the event too.
            detector.onTouch(this, event);
        }
        return super.onTouchEvent(event);
    }
}
