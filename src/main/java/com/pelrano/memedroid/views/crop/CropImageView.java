/*
 * Draws the image's crop rectangles (CropOverlay entries in items) and lets a one-finger drag move
 * a rectangle or resize it by its edges. Each overlay keeps cropRect in image coordinates and
 * drawRect in view pixels. drawRect is recomputed from the overlay's matrix whenever zoom, pan,
 * layout or the rectangle changes, and touch handling and drawing read only drawRect. A touch goes
 * down to hitTest, then moves through handleMotion into moveBy or growBy, which keep cropRect
 * inside displayRect. ensureVisible then pans to the rectangle, and on release centerOn zooms
 * toward it.
 */
package com.pelrano.memedroid.views.crop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Region;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;

import crop.BaseViewHolder;
import crop.CropOverlay;
import crop.ZoomAnimation;

/**
 * The image of the crop screen with its crop rectangles ({@link CropOverlay}s in {@link #items}):
 * draws them over a dimmed image and lets the user move a rectangle (drag inside) or resize it
 * (drag an edge). While the rectangle is being changed the view zooms and pans so it stays in
 * sight.
 */
public class CropImageView extends BaseViewHolder {
    /** Overlay modes. */
    private static final int MODE_NONE = 1;
    /**
     * MODE_MOVE or MODE_GROW is set on the touched overlay's mode while a drag lasts, and
     * MODE_NONE is set again when it ends; drawOverlay shows HANDLES_CHANGING handles only during
     * MODE_GROW.
     */
    private static final int MODE_MOVE = 2;
    private static final int MODE_GROW = 3;
    /** Handle display modes. */
    private static final int HANDLES_CHANGING = 1;
    private static final int HANDLES_ALWAYS = 2;

    /** Hit areas of a rectangle. */
    private static final int GROW_NONE = 1;
    /**
     * Each edge has its own bit, so a touch near a corner sets two of them. GROW_NONE uses bit 0,
     * which hitTest clears once an edge bit is set, and MOVE is only ever returned alone.
     */
    private static final int GROW_LEFT = 1 << 1;
    private static final int GROW_RIGHT = 1 << 2;
    private static final int GROW_TOP = 1 << 3;
    private static final int GROW_BOTTOM = 1 << 4;
    private static final int MOVE = 1 << 5;

    /**
     * These sizes are in dp and are turned into pixels once in the constructor; at density 2, for
     * example, the touch tolerance is 40 px.
     */
    private static final float HYSTERESIS_DP = 20f;
    private static final float HANDLE_RADIUS_DP = 12f;
    private static final float OUTLINE_DP = 2f;
    private static final int OUTSIDE_COLOR = 0x88000000;

    /**
     * The dragged overlay, the hit area it was grabbed by, and the last touch position. Each move
     * applies only the change since the previous event, so lastX and lastY are updated after every
     * handled move. motionOverlay is null between gestures.
     */
    private CropOverlay motionOverlay;
    private int motionEdge;
    private float lastX;
    private float lastY;
    private final float hysteresis;
    private final float handleRadius;
    private final float outlineWidth;

    public CropImageView(Context context) {
        this(context, null);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        float density = context.getResources().getDisplayMetrics().density;
        hysteresis = HYSTERESIS_DP * density;
        handleRadius = HANDLE_RADIUS_DP * density;
        outlineWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, OUTLINE_DP,
                context.getResources().getDisplayMetrics());
        // Clipping paths need software drawing on older devices.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
    }

    /** Adds overlay, prepared with the current image matrix, and redraws. */
    public void add(CropOverlay overlay) {
        // The matrix must be set before getMappedRect, because drawRect is derived from it; an
        // overlay without a drawRect is neither hit nor drawn.
        overlay.matrix = getUnrotatedMatrix();
        overlay.drawRect = overlay.getMappedRect();
        items.add(overlay);
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // After layout the view size and the image matrix may have changed, so every overlay
        // rereads the matrix and the focused one is recentred. This is skipped while there is no
        // bitmap.
        if (bitmap != null) {
            for (CropOverlay overlay : items) {
                overlay.matrix = getUnrotatedMatrix();
                overlay.drawRect = overlay.getMappedRect();
                if (overlay.focused) {
                    centerOn(overlay);
                }
            }
        }
    }

    @Override
    public void zoomTo(float scale, float centerX, float centerY) {
        super.zoomTo(scale, centerX, centerY);
        // Overlays reread the matrix only after super has changed the zoom; otherwise their
        // drawRect would lag one step behind the image.
        remapOverlays();
    }

    @Override
    protected void zoomIn() {
        super.zoomIn();
        remapOverlays();
    }

    @Override
    protected void zoomOut() {
        super.zoomOut();
        remapOverlays();
    }

    @Override
    protected void postTranslate(float dx, float dy) {
        super.postTranslate(dx, dy);
        // Panning shifts each overlay's own matrix by the same delta instead of rereading it.
        // Overlays that have no matrix yet are skipped.
        for (CropOverlay overlay : items) {
            if (overlay.matrix != null) {
                overlay.matrix.postTranslate(dx, dy);
                overlay.drawRect = overlay.getMappedRect();
            }
        }
    }

    private void remapOverlays() {
        for (CropOverlay overlay : items) {
            overlay.matrix = getUnrotatedMatrix();
            overlay.drawRect = overlay.getMappedRect();
        }
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event returns true, so the view keeps receiving the rest of the gesture.
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                // The first overlay in items whose hit area contains the touch is taken. The inner
                // break leaves only the loop. A touch that hits nothing leaves motionOverlay null,
                // so the moves that follow change no overlay.
                for (CropOverlay overlay : items) {
                    int edge = hitTest(overlay, event.getX(), event.getY());
                    if (edge != GROW_NONE) {
                        motionEdge = edge;
                        motionOverlay = overlay;
                        lastX = event.getX();
                        lastY = event.getY();
                        overlay.mode = edge == MOVE ? MODE_MOVE : MODE_GROW;
                        invalidate();
                        break;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                if (motionOverlay != null) {
                    // The view zooms toward the released rectangle before its mode is reset, so
                    // handles shown only while resizing vanish with the redraw.
                    centerOn(motionOverlay);
                    motionOverlay.mode = MODE_NONE;
                    invalidate();
                }
                motionOverlay = null;
                center();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moves with more than one pointer are not treated as drags.
                if (motionOverlay != null && event.getPointerCount() == 1) {
                    handleMotion(motionOverlay, motionEdge, event.getX() - lastX, event.getY() - lastY);
                    lastX = event.getX();
                    lastY = event.getY();
                    ensureVisible(motionOverlay);
                }
                // An image smaller than the view stays centred.
                if (getScale() == 1f) {
                    center();
                }
                break;
            // A cancelled gesture resets the mode but does not recentre or zoom.
            case MotionEvent.ACTION_CANCEL:
                if (motionOverlay != null) {
                    motionOverlay.mode = MODE_NONE;
                    invalidate();
                }
                motionOverlay = null;
                break;
            default:
                break;
        }
        return true;
    }

    /** Which part of overlay's rectangle (x, y) falls on: an edge, the inside, or none. */
    private int hitTest(CropOverlay overlay, float x, float y) {
        // Each edge band reaches hysteresis pixels to both sides of the edge, and it counts only
        // if the touch is also within the rectangle's span widened by hysteresis. With hysteresis
        // 40 and r from (100,100) to (300,300), a touch at (120,200) gives 1|2 = 3, which becomes
        // GROW_LEFT once bit 0 is cleared; a touch at (200,200) hits no band and gives MOVE.
        Rect r = overlay.drawRect;
        if (r == null) {
            return GROW_NONE;
        }
        boolean verticalCheck = (y >= r.top - hysteresis) && (y < r.bottom + hysteresis);
        boolean horizCheck = (x >= r.left - hysteresis) && (x < r.right + hysteresis);
        int retval = GROW_NONE;
        if (Math.abs(r.left - x) < hysteresis && verticalCheck) {
            retval |= GROW_LEFT;
        }
        if (Math.abs(r.right - x) < hysteresis && verticalCheck) {
            retval |= GROW_RIGHT;
        }
        if (Math.abs(r.top - y) < hysteresis && horizCheck) {
            retval |= GROW_TOP;
        }
        if (Math.abs(r.bottom - y) < hysteresis && horizCheck) {
            retval |= GROW_BOTTOM;
        }
        // The inside counts as a move only when no edge band was hit, so near the border the edge
        // bands win.
        if (retval == GROW_NONE && r.contains((int) x, (int) y)) {
            retval = MOVE;
        }
        if (retval != GROW_NONE && retval != MOVE) {
            retval &= ~GROW_NONE;
        }
        return retval;
    }

    /** Moves or resizes overlay by a drag of (dx, dy) view pixels on the given edge. */
    private void handleMotion(CropOverlay overlay, int edge, float dx, float dy) {
        // Deltas are scaled by cropRect width over drawRect width to turn view pixels into image
        // pixels. At zoom 2, a drawRect 200 wide over a cropRect 100 wide turns a 10 px drag into
        // 5.
        Rect r = overlay.drawRect;
        if (edge == MOVE) {
            // View pixels to image pixels.
            moveBy(overlay, dx * (overlay.cropRect.width() / r.width()),
                    dy * (overlay.cropRect.height() / r.height()));
            return;
        }
        // A drag on only a left or right edge drops its vertical component, and a top or bottom
        // edge drops the horizontal one; a corner keeps both.
        if ((edge & (GROW_LEFT | GROW_RIGHT)) == 0) {
            dx = 0;
        }
        if ((edge & (GROW_TOP | GROW_BOTTOM)) == 0) {
            dy = 0;
        }
        float xDelta = dx * (overlay.cropRect.width() / r.width());
        float yDelta = dy * (overlay.cropRect.height() / r.height());
        // growBy grows both sides at once, so the sign is flipped for left and top. Dragging the
        // left edge 10 units leftward (dx -10) becomes +10, which growBy applies on each side.
        growBy(overlay, ((edge & GROW_LEFT) != 0 ? -1 : 1) * xDelta, ((edge & GROW_TOP) != 0 ? -1 : 1) * yDelta);
    }

    private void moveBy(CropOverlay overlay, float dx, float dy) {
        Rect invalRect = new Rect(overlay.drawRect);
        overlay.cropRect.offset(dx, dy);
        RectF bounds = overlay.displayRect;
        // Keep the rectangle inside the image.
        overlay.cropRect.offset(
                Math.max(0, bounds.left - overlay.cropRect.left),
                Math.max(0, bounds.top - overlay.cropRect.top));
        // If the rectangle is wider than displayRect, this second clamp wins and leaves its right
        // edge on the bound.
        overlay.cropRect.offset(
                Math.min(0, bounds.right - overlay.cropRect.right),
                Math.min(0, bounds.bottom - overlay.cropRect.bottom));
        overlay.drawRect = overlay.getMappedRect();
        invalRect.union(overlay.drawRect);
        invalRect.inset(-(int) handleRadius * 2, -(int) handleRadius * 2);
        invalidate();
    }

    private void growBy(CropOverlay overlay, float dx, float dy) {
        // aspectRatio acts as width over height, since dy = dx / aspectRatio; zero or less allows
        // free resizing. With ratio 1.5, dx 6 gives dy 4. If both deltas are non-zero, dx decides.
        boolean keepAspect = overlay.aspectRatio > 0f;
        if (keepAspect) {
            if (dx != 0) {
                dy = dx / overlay.aspectRatio;
            } else if (dy != 0) {
                dx = dy * overlay.aspectRatio;
            }
        }
        RectF r = new RectF(overlay.cropRect);
        RectF bounds = overlay.displayRect;
        // Don't grow beyond the image.
        if (dx > 0f && r.width() + 2 * dx > bounds.width()) {
            dx = (bounds.width() - r.width()) / 2f;
            if (keepAspect) {
                dy = dx / overlay.aspectRatio;
            }
        }
        if (dy > 0f && r.height() + 2 * dy > bounds.height()) {
            dy = (bounds.height() - r.height()) / 2f;
            if (keepAspect) {
                dx = dy * overlay.aspectRatio;
            }
        }
        // A negative inset enlarges the rectangle on all sides, and a negative dx or dy shrinks
        // it.
        r.inset(-dx, -dy);
        // Don't shrink below 25 pixels.
        float widthCap = 25f;
        if (r.width() < widthCap) {
            r.inset(-(widthCap - r.width()) / 2f, 0f);
        }
        // With a fixed ratio the minimum height follows the minimum width; at ratio 1.25 it is 20.
        // Both limits are in cropRect's image units.
        float heightCap = keepAspect ? (widthCap / overlay.aspectRatio) : widthCap;
        if (r.height() < heightCap) {
            r.inset(0f, -(heightCap - r.height()) / 2f);
        }
        // Push back inside the image if the growth crossed an edge.
        if (r.left < bounds.left) {
            // Shifting keeps the size found above and only moves the rectangle back across the
            // edge it crossed.
            r.offset(bounds.left - r.left, 0f);
        } else if (r.right > bounds.right) {
            r.offset(-(r.right - bounds.right), 0f);
        }
        if (r.top < bounds.top) {
            r.offset(0f, bounds.top - r.top);
        } else if (r.bottom > bounds.bottom) {
            r.offset(0f, -(r.bottom - bounds.bottom));
        }
        overlay.cropRect.set(r);
        overlay.drawRect = overlay.getMappedRect();
        invalidate();
    }

    /** Pans so overlay's rectangle is fully in view. */
    private void ensureVisible(CropOverlay overlay) {
        // A negative r.left gives a positive pan equal to the overflow, and a rectangle past the
        // right edge gives a negative one. If both sides overflow, the left or top correction
        // wins. For example, r.left -30 leads to panBy(30, …).
        Rect r = overlay.drawRect;
        int panDeltaX1 = Math.max(0, -r.left);
        int panDeltaX2 = Math.min(0, getWidth() - r.right);
        int panDeltaY1 = Math.max(0, -r.top);
        int panDeltaY2 = Math.min(0, getHeight() - r.bottom);
        int panDeltaX = panDeltaX1 != 0 ? panDeltaX1 : panDeltaX2;
        int panDeltaY = panDeltaY1 != 0 ? panDeltaY1 : panDeltaY2;
        if (panDeltaX != 0 || panDeltaY != 0) {
            panBy(panDeltaX, panDeltaY);
        }
    }

    /** Zooms (animated) so overlay's rectangle fills about 60% of the view, and pans to it. */
    private void centerOn(CropOverlay overlay) {
        Rect drawRect = overlay.drawRect;
        float width = drawRect.width();
        float height = drawRect.height();
        float thisWidth = getWidth();
        float thisHeight = getHeight();
        // An empty rectangle or a view that is not yet laid out would divide by zero below.
        if (width <= 0 || height <= 0 || thisWidth <= 0 || thisHeight <= 0) {
            return;
        }
        // The target fills 60% of the tighter view dimension. It is multiplied by the current
        // scale because drawRect is already scaled, and it is never below 1. For a 1000x800 view,
        // a 200x400 drawRect and scale 1: z1 = 3, z2 = 1.2, so zoom = 1.2. The change of 0.2/1.2 ≈
        // 17% exceeds 10%, so the zoom is animated.
        float z1 = thisWidth / width * .6f;
        float z2 = thisHeight / height * .6f;
        float zoom = Math.min(z1, z2);
        zoom = zoom * getScale();
        zoom = Math.max(1f, zoom);
        if ((Math.abs(zoom - getScale()) / zoom) > .1) {
            // The zoom centre is cropRect's centre mapped from image into view coordinates. The
            // animation is posted with its start time, the starting scale, and the scale
            // difference divided by 300.
            float[] coordinates = new float[]{overlay.cropRect.centerX(), overlay.cropRect.centerY()};
            getUnrotatedMatrix().mapPoints(coordinates);
            float current = getScale();
            handler.post(new ZoomAnimation(this, System.currentTimeMillis(), current,
                    (zoom - current) / 300f, coordinates[0], coordinates[1]));
        }
        // Panning happens immediately, whether or not a zoom was started.
        ensureVisible(overlay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Overlays are drawn over the image in items order, so later ones end up on top.
        for (CropOverlay overlay : items) {
            drawOverlay(canvas, overlay);
        }
    }

    private void drawOverlay(Canvas canvas, CropOverlay overlay) {
        if (overlay.hidden || overlay.drawRect == null) {
            return;
        }
        // This save is matched by the restore in each branch. The focused branch restores right
        // after dimming, so the outline, guides and handles are drawn without the clip.
        canvas.save();
        Rect viewDrawingRect = new Rect();
        getDrawingRect(viewDrawingRect);
        Rect drawRect = overlay.drawRect;

        // Paint attributes are set on every draw: the focused overlay uses guideColor and the
        // others use white.
        overlay.outlinePaint.setStrokeWidth(outlineWidth);
        overlay.outlinePaint.setStyle(Paint.Style.STROKE);
        overlay.outlinePaint.setAntiAlias(true);
        overlay.outlinePaint.setColor(overlay.focused ? overlay.guideColor : Color.WHITE);

        if (!overlay.focused) {
            canvas.drawRect(drawRect, overlay.outlinePaint);
            canvas.restore();
            return;
        }

        // Dim everything outside the rectangle.
        Path path = new Path();
        path.addRect(new RectF(drawRect), Path.Direction.CW);
        overlay.focusPaint.setARGB(125, 50, 50, 50);
        overlay.focusPaint.setColor(OUTSIDE_COLOR);
        // The DIFFERENCE clip leaves the whole view except the rectangle, so the view-sized fill
        // darkens only the surroundings.
        canvas.clipPath(path, Region.Op.DIFFERENCE);
        canvas.drawRect(viewDrawingRect, overlay.focusPaint);
        canvas.restore();

        canvas.drawPath(path, overlay.outlinePaint);

        if (overlay.showGuides) {
            // Rule-of-thirds lines.
            Paint guide = new Paint(overlay.outlinePaint);
            guide.setStrokeWidth(1);
            // The lines sit at one and two thirds of the width and height; a rectangle from x 0 to
            // 300 gets vertical lines at 100 and 200.
            float xThird = (drawRect.right - drawRect.left) / 3f;
            float yThird = (drawRect.bottom - drawRect.top) / 3f;
            canvas.drawLine(drawRect.left + xThird, drawRect.top, drawRect.left + xThird, drawRect.bottom, guide);
            canvas.drawLine(drawRect.left + xThird * 2, drawRect.top, drawRect.left + xThird * 2, drawRect.bottom, guide);
            canvas.drawLine(drawRect.left, drawRect.top + yThird, drawRect.right, drawRect.top + yThird, guide);
            canvas.drawLine(drawRect.left, drawRect.top + yThird * 2, drawRect.right, drawRect.top + yThird * 2, guide);
        }

        // Handles appear always in HANDLES_ALWAYS, only while resizing in HANDLES_CHANGING, and
        // never for any other handleMode.
        boolean showHandles = overlay.handleMode == HANDLES_ALWAYS
                || (overlay.handleMode == HANDLES_CHANGING && overlay.mode == MODE_GROW);
        if (showHandles) {
            overlay.handlePaint.setColor(overlay.guideColor);
            overlay.handlePaint.setStyle(Paint.Style.FILL);
            overlay.handlePaint.setAntiAlias(true);
            // One dot is drawn at the middle of each edge, with a diameter of handleRadius.
            int xMiddle = drawRect.left + (drawRect.width() / 2);
            int yMiddle = drawRect.top + (drawRect.height() / 2);
            canvas.drawCircle(drawRect.left, yMiddle, handleRadius / 2, overlay.handlePaint);
            canvas.drawCircle(xMiddle, drawRect.top, handleRadius / 2, overlay.handlePaint);
            canvas.drawCircle(drawRect.right, yMiddle, handleRadius / 2, overlay.handlePaint);
            canvas.drawCircle(xMiddle, drawRect.bottom, handleRadius / 2, overlay.handlePaint);
        }
    }
}
