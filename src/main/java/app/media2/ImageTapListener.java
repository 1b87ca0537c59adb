package app.media2;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.pelrano.memedroid.views.widgets.ShadowImageView;

import v4.ImageRegion;
import viewitems.SortKey;

/**
 * Maps single taps on an image to rectangular regions. Touch events go to a GestureDetector. On a
 * single tap, the tap point becomes fractions of the area inside the margins and is tested against
 * the listener's regions in order. The first region that contains it is passed to the hosting
 * activity when that activity is a TapCallback. All other gestures are ignored.
 */
public final class ImageTapListener implements android.view.GestureDetector.OnGestureListener, android.view.View.OnTouchListener {
    public final GestureDetector gestureDetector;
    public final ShadowImageView imageView;
    public final SortKey listener;
    public final ImageFragment activity;

    public ImageTapListener(ImageFragment fragment, ShadowImageView imageView, SortKey listener) {
        this.activity = fragment;
        this.imageView = imageView;
        this.listener = listener;
        this.gestureDetector = new GestureDetector(imageView.getContext(), this);
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float _s, float _s2) {
        return false;
    }

    @Override
    public final void onLongPress(MotionEvent e) {
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float _s, float _s2) {
        return false;
    }

    @Override
    public final void onShowPress(MotionEvent e) {
    }

    @Override
    public final boolean onSingleTapUp(MotionEvent e) {
        var view = this.imageView;
        float w = view.getWidth();
        float h = view.getHeight();
        int hMargin = view.getHorizontalMargin();
        int vMargin = view.getVerticalMargin();
        float innerWidth = w - 2 * hMargin;
        float innerHeight = h - 2 * vMargin;
        // A view not yet laid out has zero size and would divide by zero below, so the tap is
        // dropped.
        if (innerWidth <= 0 || innerHeight <= 0 || hMargin < 0 || vMargin < 0) {
            return false;
        }
        float dx = (e.getX() - hMargin);
        float dy = (e.getY() - vMargin);
        // Only the right and bottom edges are checked; a tap left of or above the content gives a
        // negative ratio.
        if (dx > innerWidth || dy > innerHeight) {
            return false;
        }
        // Tap position relative to the image content area
        float xRatio = dx / innerWidth;
        // Width 1000 with margin 50 gives 900; a tap at x 500 gives dx 450 and xRatio 0.5.
        float yRatio = dy / innerHeight;

        var regions = this.listener.regions;


        int off = 0;
        while (off < regions.size()) {
            var region = (ImageRegion) regions.get(off);
            float left = region.left;
            // The comparisons are strict, so a tap exactly on a region edge matches no region.
            boolean leftInRange = (xRatio > left && xRatio < region.right);
            float top = region.top;
            int insideX = leftInRange ? 1 : 0;
            boolean topInRange = (yRatio > top && yRatio < region.bottom);
            int insideY = topInRange ? 1 : 0;
            if (insideX != 0 && insideY != 0) {
                var fragAct = this.activity.getActivity();
                if (fragAct instanceof TapCallback) {
                    var cb = (TapCallback) fragAct;
                    String label = region.label;
                    cb.onRegionSelected(region, off, label);
                }
                // The search stops at the first containing region even when the activity isn't a
                // TapCallback.
                break;
            }
            off++;
        }

        return false;
    }

    @Override
    public final boolean onTouch(android.view.View v, MotionEvent event) {
        this.gestureDetector.onTouchEvent(event);
        // Consuming every event keeps the rest of the gesture flowing to this listener and the
        // detector.
        return true;
    }
}
