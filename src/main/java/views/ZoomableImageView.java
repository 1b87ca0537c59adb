/*
 * Image view that shows its drawable through its own matrix, fitted to the view width. One finger
 * drags the image and two fingers pinch-zoom it. Each touch event rebuilds imageMatrix from
 * savedMatrix plus the gesture offset. Then clampToBounds pulls the image back to the view edges,
 * widens it if it is narrower than the view, applies the matrix and refreshes the edge flags.
 * Those flags and allowParentIntercept decide whether a scrolling parent may take over the
 * gesture. imageMatrix, savedMatrix, lastTouchPoint and midPoint must be non-null before any
 * measure, image change or touch, because those paths use them.
 */
package views;

import android.content.ContentResolver;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.io.InputStream;

public abstract class ZoomableImageView extends ImageView {
    /**
     * Values for touchMode: NONE between gestures, DRAG for one finger, ZOOM for a pinch.
     */
    private static final int NONE = 0;
    private static final int DRAG = 1;
    private static final int ZOOM = 2;
    /**
     * Finger spacing when the second finger went down. Each later spacing is divided by it to give
     * the zoom factor.
     */
    public float oldDist;

    /**
     * Set by updateEdgeFlags. A flag is true when the image overhangs that view edge by at most 6
     * pixels, including when it does not reach the edge at all.
     */
    public boolean atRightEdge;
    public boolean atLeftEdge;
    /**
     * imageMatrix is the live transform. savedMatrix copies it at the start of a gesture, so each
     * move is rebuilt from there rather than added on.
     */
    public Matrix imageMatrix, savedMatrix;
    /**
     * lastTouchPoint is set only on ACTION_DOWN, so drag offsets are totals since the finger went
     * down. midPoint is the pinch centre and serves as the zoom pivot.
     */
    public PointF lastTouchPoint, midPoint;
    public int touchMode;
    // Whether the parent may intercept touch events
    public boolean allowParentIntercept, atBottomEdge, atTopEdge;

    public ZoomableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Returns 0 when only one pointer is down. Example: pointers at (0,0) and (30,40) are 50
     * apart.
     */
    public static float spacing(MotionEvent e) {
        if (e.getPointerCount() == 1) return 0f;
        float x = e.getX(0) - e.getX(1);
        float y = e.getY(0) - e.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * Maps the drawable's intrinsic bounds through imageMatrix and compares each side with the
     * view's bounds. With no drawable, all four flags are cleared.
     */
    public final void updateEdgeFlags() {
        RectF viewRect = new RectF(0, 0, getWidth(), getHeight());

        Drawable drawable = getDrawable();
        if (drawable == null) {
            atLeftEdge = atRightEdge = atTopEdge = atBottomEdge = false;
            return;
        }

        RectF drawableRect = new RectF(0, 0,
                drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        imageMatrix.mapRect(drawableRect);

        // Worked case for a view 1080 wide: an image right edge at 1084 gives -4, so atRightEdge
        // is true, while 1090 gives -10, so it is false. Left and top use the same 6-pixel limit
        // with the sign flipped.
        atLeftEdge = viewRect.left - drawableRect.left <= 6f;
        atRightEdge = viewRect.right - drawableRect.right >= -6f;
        atBottomEdge = viewRect.bottom - drawableRect.bottom >= -6f;
        atTopEdge = viewRect.top - drawableRect.top <= 6f;
    }

    /**
     * Picks software rendering when either intrinsic side is over 2048 pixels, and hardware
     * otherwise, including when there is no drawable. setLayerType is called only when the current
     * type differs. Example: a 3000x1000 image gets a software layer.
     */
    public final void updateLayerType() {
        Drawable drawable = getDrawable();
        final boolean shouldUseSoftwareRendering = drawable != null
                && (drawable.getIntrinsicWidth() > 2048 || drawable.getIntrinsicHeight() > 2048);

        final int layerType = getLayerType();
        if (shouldUseSoftwareRendering && layerType != LAYER_TYPE_SOFTWARE) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else if (!shouldUseSoftwareRendering && layerType != LAYER_TYPE_HARDWARE) {
            setLayerType(View.LAYER_TYPE_HARDWARE, null);
        }
    }

    /**
     * Resets imageMatrix to a pure scale about the origin so that the intrinsic width fills the
     * view width, then clamps. Example: a 540-wide image in a 1080-wide view gets scale 2. With no
     * drawable, the matrix is kept and only the clamp runs.
     */
    public final void fitToWidth() {
        Drawable drawable = getDrawable();
        if (drawable != null) {
            float scale = getWidth() / (float) drawable.getIntrinsicWidth();

            Matrix matrix = imageMatrix;
            matrix.reset();
            matrix.postScale(scale, scale, 0, 0);
        }

        clampToBounds();
    }

    /**
     * Pulls the image back to the view edges on each axis and scales it up if it ends up narrower
     * than the view. It always finishes by applying imageMatrix and refreshing the edge flags,
     * even when there is no drawable.
     */
    public final void clampToBounds() {
        final RectF viewRect = new RectF(0, 0, getWidth(), getHeight());
        final Drawable drawable = getDrawable();
        final Matrix matrix = imageMatrix;
        if (drawable != null) {
            final RectF drawableRect = new RectF(0, 0,
                    drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
            // An unmapped copy of the bounds, mapped again after the shifts to measure the clamped
            // width.
            final RectF originalDrawableRect = new RectF(drawableRect);

            matrix.mapRect(drawableRect);

            // Each diff is the view edge minus the image edge. Example: in a view 1000 high, an
            // image spanning y 50 to 1500 gives topDiff -50, so it shifts up by 50 and starts at
            // 0.
            final float topDiff = viewRect.top - drawableRect.top;
            // An image shorter than the view ends up top-aligned. Example: spanning -100 to 500 in
            // a 1000-high view gives bottomDiff 600 and topDiff 100, so it shifts down by 100.
            final float bottomDiff = viewRect.bottom - drawableRect.bottom;
            final float leftDiff = viewRect.left - drawableRect.left;
            final float rightDiff = viewRect.right - drawableRect.right;

            // Clamp Y

            if (topDiff < 0) {
                // Gap above the image: move it up
                matrix.postTranslate(0, topDiff);
            } else if (bottomDiff > 0) {
                // Gap below the image: move it down, but not past its top edge
                matrix.postTranslate(0, Math.min(bottomDiff, topDiff));
            }

            // Clamp X

            if (leftDiff < 0) {
                // Gap left of the image: move it left
                matrix.postTranslate(leftDiff, 0);
            } else if (rightDiff > 0) {
                // Gap right of the image: move it right, but not past its left edge
                matrix.postTranslate(Math.min(rightDiff, leftDiff), 0);
            }

            // Scale back up if the image became narrower than the view
            matrix.mapRect(originalDrawableRect);
            // After the X clamp the left edge is at or left of 0, so a right edge inside the view
            // means the image is narrower than the view. Example: an image spanning 0 to 540 in a
            // 1080-wide view gets scale 2 about the origin and then fills the width.
            if (originalDrawableRect.right < viewRect.right) {
                final float scale = (viewRect.right - viewRect.left) /
                        (originalDrawableRect.right - originalDrawableRect.left);
                matrix.postScale(scale, scale, 0, 0);
            }
        }

        setImageMatrix(matrix);

        updateEdgeFlags();
    }

    /**
     * Passes drawing straight to ImageView. Declaring it final stops subclasses from overriding
     * it.
     */
    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Clamps after every measure so the matrix is applied again against the current size.
        clampToBounds();
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);

        // Keep the current position when the width changes only slightly
        final double sizeDiffThreshold = w * 0.1;
        // The threshold is 10% of the new width. From 1000 to 1050 wide, 105 is at least 50, so
        // the position is kept. From 1000 to 1400, 140 is less than 400, so the image is fitted
        // again. On first layout oldW is 0, so the image is always fitted.
        if (sizeDiffThreshold >= Math.abs(w - oldW)) {
            clampToBounds();
        } else {
            fitToWidth();
        }
    }

    /**
     * Runs ImageView's own handling first. With a usable drawable it updates the matrix for the
     * gesture; with no drawable or a zero-size one it only lets the parent intercept. It then
     * tells the parent whether to hold off, clamps, and returns true so the view keeps getting the
     * rest of the gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);

        Drawable drawable = getDrawable();
        if (drawable == null ||
                drawable.getIntrinsicWidth() == 0 || drawable.getIntrinsicHeight() == 0) {
            allowParentIntercept = true;
        } else {
            // The mask strips the pointer index, so POINTER_DOWN and POINTER_UP match for any
            // finger.
            final int action = event.getAction() & MotionEvent.ACTION_MASK;
            final PointF prev = lastTouchPoint;
            final Matrix savedMatrix = this.savedMatrix;
            final Matrix curMatrix = imageMatrix;
            switch (action) {
                case MotionEvent.ACTION_UP:
                    touchMode = NONE;
                    allowParentIntercept = true;
                    break;
                case MotionEvent.ACTION_DOWN:
                    // The matrix and finger position at touch-down are the base that every DRAG
                    // move is measured from.
                    savedMatrix.set(curMatrix);
                    prev.set(event.getX(), event.getY());
                    touchMode = DRAG;
                    break;
                // Lifting any finger ends the gesture. The finger still down does not drag until a
                // new ACTION_DOWN.
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = NONE;
                    allowParentIntercept = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    oldDist = spacing(event);
                    // A spacing of 10 pixels or less does not start a zoom, which keeps the later
                    // divisor from being tiny.
                    if (oldDist > 10f) {
                        savedMatrix.set(curMatrix);
                        midPoint.set((event.getX(0) + event.getX(1)) / 2,
                                (event.getY(0) + event.getY(1)) / 2);
                        touchMode = ZOOM;
                        allowParentIntercept = false;
                    }
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == DRAG) {
                        // Restoring savedMatrix and adding the total offset stops moves from
                        // adding up on top of each other.
                        curMatrix.set(savedMatrix);
                        float dx = event.getX() - prev.x;
                        float dy = event.getY() - prev.y;
                        curMatrix.postTranslate(dx, dy);

                        // Example: dx 30 and dy 10 give a ratio of 3, which is not below 1.5, so
                        // the edges are checked. dx 10 and dy 30 give 0.33, so the parent is kept
                        // out. Any move with dy 0 is checked.
                        boolean pushingPastEdge = false;
                        // Mostly horizontal drags hand over to the parent at the image edges
                        if (dy == 0f || !(Math.abs(dx / dy) < 1.5f)) {
                            updateEdgeFlags();

                            // The parent may take over only when the image cannot move further
                            // that way: at the right edge with the finger moving left, or at the
                            // left edge with it moving right.
                            pushingPastEdge =
                                    (atRightEdge && dx < 0f) || (atLeftEdge && dx > 0f);
                        }
                        allowParentIntercept = pushingPastEdge;
                    } else if (touchMode == ZOOM) {
                        allowParentIntercept = false;

                        float newDist = spacing(event);
                        if (newDist > 10f) {
                            curMatrix.set(savedMatrix);
                            // Example: a spacing of 100 at the start and 150 now gives scale 1.5,
                            // applied to savedMatrix about the pinch midpoint.
                            float scale = newDist / oldDist;
                            curMatrix.postScale(scale, scale, midPoint.x, midPoint.y);
                        }
                    }
                    break;
                default:
                    break;
            }
        }

        // Negated because the parent's method takes "disallow", the opposite of
        // allowParentIntercept.
        getParent().requestDisallowInterceptTouchEvent(!allowParentIntercept);

        // Clamping after every event, UP included, keeps the shown image pulled back to the view
        // edges at each step.
        clampToBounds();

        return true;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Wrapping the bitmap sends it through setImageDrawable, so it gets the same layer and fit
        // handling.
        Drawable drawable = new BitmapDrawable(getContext().getResources(), bm);
        setImageDrawable(drawable);
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        // A new drawable gets a layer type for its size and is fitted to the width again, which
        // drops any earlier zoom or pan.
        updateLayerType();
        fitToWidth();
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // Resource images get the same layer choice and width fit as drawables.
        updateLayerType();
        fitToWidth();
    }

    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            super.setImageURI(uri);
        } else {
            Drawable drawable;

            final String scheme = uri.getScheme();
            // Content URIs are read through the content resolver. For other URIs, file: URIs use
            // their path and any other URI its full string.
            if (ContentResolver.SCHEME_CONTENT.equals(scheme)) {
                drawable = null;

                try {
                    InputStream inputStream = getContext()
                            .getContentResolver()
                            .openInputStream(uri);

                    drawable = Drawable.createFromStream(inputStream, null);
                } catch (Exception e) {
                    // Any exception while opening or decoding is printed and leaves drawable null,
                    // so ImageView's own setImageURI is used.
                    e.printStackTrace();
                }
            } else {
                drawable = Drawable.createFromPath(ContentResolver.SCHEME_FILE.equals(scheme)
                        ? uri.getPath() : uri.toString());
            }

            // When the load yields no drawable, ImageView handles the URI itself.
            if (drawable == null) {
                super.setImageURI(uri);
            } else {
                setImageDrawable(drawable);
            }
        }
    }
}
