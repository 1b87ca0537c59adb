package com.pelrano.memedroid.views.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

/**
 * Image view that pans with one finger and pinch-zooms with two by driving its own transform
 * matrix, and tells the parent when it may take over horizontal swipes.
 */
public class MultiTouchImageView extends ImageView
{
    final float edgeTolerance;       /* distance from an edge to be considered "at the edge" */
    private boolean atLeftEdge;
    private boolean atRightEdge;
    private boolean atTopEdge;
    private boolean atBottomEdge;

    /* Fields */
    protected int touchMode; // 0 = none, 1 = pan, 2 = zoom
    protected PointF startPoint;
    protected PointF zoomMidpoint;
    protected Matrix imageMatrix;
    /* Copy of the image matrix taken when a gesture starts */
    protected Matrix savedMatrix;
    protected float startDistance;
    /**
     * Set during handleTouch; its negation is passed to requestDisallowInterceptTouchEvent, so
     * true hands events back to the parent.
     */
    boolean atBoundary; // when true the parent may intercept touch events

    public MultiTouchImageView(Context context) {
        super(context);
        edgeTolerance = 6;
        touchMode = 0;
        startPoint = new PointF();
        zoomMidpoint = new PointF();
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        startDistance = 1;
        atBoundary = false;
        setupScaleType();
    }

    public MultiTouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        edgeTolerance = 6;
        touchMode = 0;
        startPoint = new PointF();
        zoomMidpoint = new PointF();
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        startDistance = 1;
        atBoundary = false;
        setupScaleType();
    }

    public MultiTouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        edgeTolerance = 6;
        touchMode = 0;
        startPoint = new PointF();
        zoomMidpoint = new PointF();
        imageMatrix = new Matrix();
        savedMatrix = new Matrix();
        startDistance = 1;
        atBoundary = false;
        setupScaleType();
    }

    /**
     * Puts the ImageView in MATRIX scale type so that imageMatrix alone decides placement and
     * scale.
     */
    private void setupScaleType() {
        /**
         * Bypass the ImageView scale type and handle image manipulation with
         * the underlying transform matrix
         */
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The result from super is ignored; every event is consumed so later move and up events
        // keep arriving here.
        super.onTouchEvent(event);
        return handleTouch(event);
    }

    /**
     * Sets the given image to display in this MultiTouchImageView
     */
    @Override
    public void setImageURI(Uri uri) {
        if (uri == null) {
            super.setImageURI(uri);
            return;
        }
        Drawable d = null;
        // Content URIs go through the content resolver; anything else is read as a file path
        // string.
        String uriScheme = "content";
        if (uriScheme.equals(uri.getScheme())) {
            try {
                d = Drawable.createFromStream(getContext().getContentResolver().openInputStream(uri), null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            d = Drawable.createFromPath(uri.getPath());
        }
        // If decoding failed or produced nothing, fall back to ImageView's own URI handling.
        if (d == null) {
            super.setImageURI(uri);
        } else {
            setImageDrawable(d);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Re-clamps the matrix on every measure pass so the image stays aligned with the current
        // bounds.
        constrainMatrix();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    @Override
    public void onSizeChanged(int width, int height, int oldWidth,
            int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        // A width change of at most 10% keeps the current zoom and only re-clamps. For example,
        // 1000 to 950 is a change of 50, which is within 100. Larger changes refit the image to
        // the new width.
        if(width * 0.1 >= Math.abs(width - oldWidth)) {
            constrainMatrix();
        } else {
            resetScale();
        }
    }

    // Resets the image scale so that the image width fits the view width,
    // anchored at the top-left corner
    protected void resetScale() {
        Drawable d = this.getDrawable();
        if(d != null) {
            // Fits the image width to the view width. For example, a 500 px wide image in a 1000
            // px view gets a scale of 2.0.
            float scale = (float)this.getWidth() / (float)d.getIntrinsicWidth();
            imageMatrix.reset();
            imageMatrix.postScale(scale, scale, 0, 0);
        }

        constrainMatrix();
    }

    // Performs boundary checking and fixes the image matrix if it
    // is out of bounds
    protected void constrainMatrix() {
        RectF desired = new RectF(0, 0, this.getWidth(), this.getHeight());
        Drawable d = this.getDrawable();
        if(d != null) {
            // Get image dimensions
            RectF src = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            RectF actual = new RectF(src);
            imageMatrix.mapRect(actual);

            // Get image location so it can be determined if it is out of bounds
            float deltaX = 0;
            float deltaY = 0;
            // Positive top or left means the image edge lies inside the view; negative bottom or
            // right means the image extends past that side.
            float top = desired.top - actual.top;
            float bottom = desired.bottom - actual.bottom;
            float left = desired.left - actual.left;
            float right = desired.right - actual.right;
            // Image is out of bounds, align with boundary
            if(top < 0 ) {
                deltaY = top;
            } else if(bottom > 0) {
                // A gap at the bottom is closed by moving down, but never by more than top, so the
                // top edge is not pulled inside the view.
                deltaY = Math.min(bottom, top);
            }
            if(left < 0) {
                deltaX = left;
            } else if(right > 0) {
                deltaX = Math.min(right, left);
            }

            imageMatrix.postTranslate(deltaX, deltaY);

            // After translating adjust the scale as necessary
            actual.set(src);
            imageMatrix.mapRect(actual);

            // Scale to fit image within bounds after moving because
            // scaling occurs from top-left corner
            boolean shrink = false;
            // The image is narrower than the view, so scale from the origin until its width equals
            // the view width. For example, 1000 / 800 gives 1.25.
            if(actual.right < desired.right) {
                shrink = true;
            }
            if(shrink) {
                float scale = (desired.right - desired.left) / (actual.right - actual.left);
                imageMatrix.postScale(scale, scale, 0, 0);
            }
        }

        // Display the image
        this.setImageMatrix(imageMatrix);
        updateEdgeFlags();
    }

    // Computes the midpoint between two pointers and stores
    // it in the given point
    protected void computeMidpoint(PointF point, MotionEvent event) {
        // Requires at least two pointers in the event.
        float x = (event.getX(0) + event.getX(1)) / 2;
        float y = (event.getY(0) + event.getY(1)) / 2;
        point.set(x, y);
    }

    // Computes the distance between two pointers
    protected float spacing(MotionEvent event) {
        // Returns 0 for a single pointer, which stays below the 10 px zoom threshold.
        if(event.getPointerCount() == 1) return 0;
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float)Math.sqrt( x * x + y * y);
    }

    /**
     * Handles the ACTION_DOWN, ACTION_UP, ACTION_MOVE, ACTION_POINTER_DOWN and
     * ACTION_POINTER_UP touch events.
     */
    public boolean handleTouch(MotionEvent event) {
        Drawable d = this.getDrawable();
        // With no measurable image there is nothing to move, so the parent may intercept.
        if(d == null || d.getIntrinsicWidth() == 0 || d.getIntrinsicHeight() == 0) {
            atBoundary = true;
        } else {
            switch (event.getAction() & MotionEvent.ACTION_MASK) {
                case MotionEvent.ACTION_DOWN: {
                    // Each pan is rebuilt from this snapshot, so the move deltas are totals from
                    // the touch-down point rather than per-event increments.
                    savedMatrix.set(imageMatrix);
                    startPoint.set(event.getX(), event.getY());
                    touchMode = 1;
                    break;
                }
                case MotionEvent.ACTION_UP: /* single finger lifted */
                case MotionEvent.ACTION_POINTER_UP:
                    touchMode = 0;
                    atBoundary = true;
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    startDistance = spacing(event);
                    // Fingers closer than 10 px are ignored so the zoom ratio doesn't start from a
                    // near-zero distance.
                    if(startDistance > 10) {
                        savedMatrix.set(imageMatrix);
                        computeMidpoint(zoomMidpoint, event);
                        touchMode = 2;
                        atBoundary = false;
                    }
                    break;
                }
                case MotionEvent.ACTION_MOVE: {
                    if(touchMode == 1) {
                        // single finger swiping
                        imageMatrix.set(savedMatrix);
                        float deltaX = event.getX() - startPoint.x;
                        float deltaY = event.getY() - startPoint.y;
                        imageMatrix.postTranslate(deltaX, deltaY);
                        // The parent may intercept only for a mostly horizontal drag toward an
                        // edge the image already touches.
                        atBoundary = isHorizontalDrag(deltaX, deltaY) && canDrag(deltaX, deltaY);
                    } else if(touchMode == 2) {
                        atBoundary = false;
                        float newDistance = spacing(event);
                        if(newDistance > 10) {
                            imageMatrix.set(savedMatrix);
                            // The scale is relative to the distance at pinch start. For example,
                            // 100 px growing to 150 px gives 1.5.
                            float scale = (newDistance / startDistance);
                            imageMatrix.postScale(scale, scale, zoomMidpoint.x, zoomMidpoint.y);
                        }
                    }
                    break;
                }
            }
        }
        // let the parent intercept touch events only when the image is at a boundary
        this.getParent().requestDisallowInterceptTouchEvent(!atBoundary);
        // Every gesture step is clamped back into bounds before it is drawn.
        constrainMatrix();

        return true;//all the event can be dealt properly
    }

    // Determines if the direction the pointer is being dragged is horizontal or
    // vertical by calculating the acute angle of the dragging
    public boolean isHorizontalDrag(float dragX, float dragY) {
        // A drag counts as horizontal when |dx| is at least 1.5 times |dy|; for example, 30 by 20
        // counts. A zero dy is horizontal by definition, which avoids the division.
        return dragY == 0 || !(Math.abs(dragX / dragY) < 1.5);
    }

    // Updates and stores the edge boolean flags
    public void updateEdgeFlags() {
        RectF boundsWindow = new RectF(0, 0, this.getWidth(), this.getHeight());
        Drawable d = this.getDrawable();
        if(d !=  null) {
            RectF boundsImage = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
            imageMatrix.mapRect(boundsImage);
            // An edge counts as reached when it is within 6 px (edgeTolerance) of the view border.
            atLeftEdge = (boundsWindow.left - boundsImage.left) <= edgeTolerance? true : false;
            atRightEdge =(boundsWindow.right - boundsImage.right) >= -edgeTolerance ? true : false;
            atBottomEdge = (boundsWindow.bottom - boundsImage.bottom) >= -edgeTolerance ? true : false;
            atTopEdge = (boundsWindow.top - boundsImage.top) <= edgeTolerance ? true : false;
        } else {
            atLeftEdge = false;
            atRightEdge = false;
            atBottomEdge = false;
            atTopEdge = false;
        }
    }

    // Determines if the image being displayed in this ImageView is dragged
    // horizontally past one of its edges
    public boolean canDrag(float dx, float dy) {
        updateEdgeFlags();
        // Dragging left while the right edge is showing, or right while the left edge is showing,
        // can move the image no further.
        if(atRightEdge && dx < 0) {
            return true;
        }
        if(atLeftEdge && dx > 0) {
            return true;
        }
        return false;
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        // Routes through setImageDrawable so the layer type and scale are reset as well.
        BitmapDrawable drawable = new BitmapDrawable(this.getContext().getResources(), bm);
        setImageDrawable(drawable);
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        this.updateLayerType();
        resetScale();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        this.updateLayerType();
        if (imageMatrix != null) {
            resetScale();
        }
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void updateLayerType() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            boolean enabled = false;
            Drawable d = getDrawable();
            if (d != null) {
                // Images larger than 2048 px on either side get a software layer; all others use a
                // hardware layer.
                enabled = d.getIntrinsicWidth() > 2048 || d.getIntrinsicHeight() > 2048;
            }

            int type = this.getLayerType();
            if (enabled && type != View.LAYER_TYPE_SOFTWARE) {
                this.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
            } else if (!enabled && type != View.LAYER_TYPE_HARDWARE) {
                this.setLayerType(View.LAYER_TYPE_HARDWARE, null);
            }
        }
    }

    public boolean isAtTopEdge() {
        return atTopEdge;
    }

    public boolean isAtBottomEdge() {
        return atBottomEdge;
    }
}
