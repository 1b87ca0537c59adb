package crop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.widget.ImageView;

import java.util.ArrayList;

import app.search.ResultDispatcher;

/**
 * Image view of the crop screen: shows a (possibly rotated) bitmap fitted to the view and lets
 * subclasses zoom and pan it through a matrix. The bitmap is set as a ResultDispatcher holding the
 * bitmap and its rotation in degrees. {@link #items} holds the crop overlays drawn over the image.
 */
public abstract class BaseViewHolder extends ImageView {
    /**
     * Each zoomIn multiplies the user scale by 1.25 and each zoomOut divides by it. For example,
     * two steps in from 1 give 1.5625.
     */
    private static final float SCALE_RATE = 1.25f;

    /** Fits the bitmap (with its rotation) into the view; set when the bitmap is set. */
    protected final Matrix baseMatrix = new Matrix();
    /** The user's zoom and pan on top of the base matrix. */
    protected final Matrix suppMatrix = new Matrix();
    private final Matrix displayMatrix = new Matrix();
    private final float[] matrixValues = new float[9];

    /** The shown bitmap, or null. */
    protected Bitmap bitmap;
    /** Rotation of the shown bitmap in degrees (a multiple of 90). */
    protected int rotation;

    /**
     * Bound to the main looper, so animation frames run on the UI thread whichever thread starts
     * the animated zoomTo.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());
    /** The crop overlays over the image. */
    public final ArrayList<CropOverlay> items = new ArrayList<>();

    /**
     * -1 until the first layout; dispatchResult waits for a real width before using these.
     */
    protected int viewWidth = -1;
    protected int viewHeight = -1;
    protected float maxZoom;
    private Runnable onLayoutRunnable;

    public BaseViewHolder(Context context) {
        super(context);
        setScaleType(ScaleType.MATRIX);
    }

    public BaseViewHolder(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.MATRIX);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        // The size is stored before the pending runnable runs, because that runnable computes the
        // base matrix from it.
        viewWidth = right - left;
        viewHeight = bottom - top;
        // Cleared before running, so it runs once. If it defers itself again, the newly set
        // runnable is the one kept.
        Runnable r = onLayoutRunnable;
        if (r != null) {
            onLayoutRunnable = null;
            r.run();
        }
        // A relayout refits the base matrix to the new size; the user's zoom and pan in suppMatrix
        // are kept.
        if (bitmap != null) {
            computeBaseMatrix(baseMatrix);
            setImageMatrix(getImageViewMatrix());
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back while zoomed in zooms out first.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0 && getScale() > 1.0f) {
            zoomTo(1.0f);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Shows the bitmap of result (a ResultDispatcher made from a bitmap and a rotation) fitted to
     * the view, resetting any zoom; a null bitmap clears the view.
     */
    public void dispatchResult(final ResultDispatcher result) {
        // Only the latest deferred result is kept; an earlier one waiting for layout is replaced.
        if (getWidth() <= 0) {
            // Not laid out yet: apply once the size is known.
            onLayoutRunnable = new Runnable() {
                @Override
                public void run() {
                    dispatchResult(result);
                }
            };
            return;
        }
        // result.target holds the bitmap and result.value its rotation in degrees.
        Bitmap newBitmap = result != null ? (Bitmap) result.target : null;
        if (newBitmap != null) {
            setBitmap(newBitmap, result.value);
            computeBaseMatrix(baseMatrix);
        } else {
            baseMatrix.reset();
            setBitmap(null, 0);
        }
        // A new image always starts unzoomed. maxZoom is computed after the bitmap is set because
        // it depends on it.
        suppMatrix.reset();
        setImageMatrix(getImageViewMatrix());
        maxZoom = computeMaxZoom();
    }

    private void setBitmap(Bitmap newBitmap, int degrees) {
        super.setImageBitmap(newBitmap);
        Drawable d = getDrawable();
        if (d != null) {
            d.setDither(true);
        }
        bitmap = newBitmap;
        // Folds the angle into (-360, 360). For example, 450 becomes 90 and -90 stays -90; either
        // way rotatedWidth still swaps the sides.
        rotation = degrees % 360;
    }

    /** Re-centres the image after the overlays changed. */
    public void clearAll() {
        center();
    }

    /** Moves the image so it is centred where it is smaller than the view, and no gap shows otherwise. */
    public void center() {
        if (bitmap == null) {
            return;
        }
        Matrix m = getImageViewMatrix();
        RectF rect = new RectF(0, 0, rotatedWidth(), rotatedHeight());
        m.mapRect(rect);
        float height = rect.height();
        float width = rect.width();
        float deltaX = 0;
        float deltaY = 0;
        // A dimension smaller than the view is centred; otherwise any gap at an edge is closed.
        // For example, view 1000 tall, image 600 tall with top 100: deltaY = 200 - 100 = 100, so
        // the image spans 200..800.
        if (height < viewHeight) {
            deltaY = (viewHeight - height) / 2 - rect.top;
        } else if (rect.top > 0) {
            deltaY = -rect.top;
        } else if (rect.bottom < viewHeight) {
            deltaY = viewHeight - rect.bottom;
        }
        if (width < viewWidth) {
            deltaX = (viewWidth - width) / 2 - rect.left;
        } else if (rect.left > 0) {
            deltaX = -rect.left;
        } else if (rect.right < viewWidth) {
            deltaX = viewWidth - rect.right;
        }
        postTranslate(deltaX, deltaY);
        setImageMatrix(getImageViewMatrix());
    }

    protected int rotatedWidth() {
        // 90 or 270 degrees (also -90 or -270) swap the sides. For example, a 400×300 bitmap at 90
        // is 300 wide.
        return (rotation / 90) % 2 != 0 ? bitmap.getHeight() : bitmap.getWidth();
    }

    protected int rotatedHeight() {
        return (rotation / 90) % 2 != 0 ? bitmap.getWidth() : bitmap.getHeight();
    }

    /** The rotation of the bitmap about its centre, ending at the origin. */
    protected Matrix getRotateMatrix() {
        Matrix matrix = new Matrix();
        if (bitmap != null && rotation != 0) {
            int cx = bitmap.getWidth() / 2;
            int cy = bitmap.getHeight() / 2;
            // Rotate about the centre, then shift so the rotated bounds start at the origin. For
            // example, 400×300 at 90: centre (200,150) goes to 0, then shift by (150,200).
            matrix.preTranslate(-cx, -cy);
            matrix.postRotate(rotation);
            matrix.postTranslate(rotatedWidth() / 2f, rotatedHeight() / 2f);
        }
        return matrix;
    }

    private void computeBaseMatrix(Matrix matrix) {
        float w = viewWidth;
        float h = viewHeight;
        float bw = rotatedWidth();
        float bh = rotatedHeight();
        matrix.reset();
        // Fit inside the view, never enlarging beyond three times.
        float scale = Math.min(Math.min(w / bw, 3.0f), Math.min(h / bh, 3.0f));
        // postConcat applies in order: rotate first, then scale, then centre.
        matrix.postConcat(getRotateMatrix());
        matrix.postScale(scale, scale);
        matrix.postTranslate((w - bw * scale) / 2f, (h - bh * scale) / 2f);
    }

    /** Base and user matrices combined: bitmap to view coordinates. */
    protected Matrix getImageViewMatrix() {
        displayMatrix.set(baseMatrix);
        displayMatrix.postConcat(suppMatrix);
        return displayMatrix;
    }

    /** Bitmap to view coordinates without the bitmap's rotation (for rectangles in bitmap space). */
    public Matrix getUnrotatedMatrix() {
        Matrix unrotated = new Matrix();
        float w = viewWidth;
        float h = viewHeight;
        float bw = rotatedWidth();
        float bh = rotatedHeight();
        // Same scale and centring as computeBaseMatrix, minus the rotation. The two must stay in
        // step or mapped rectangles drift off the image.
        float scale = Math.min(Math.min(w / bw, 3.0f), Math.min(h / bh, 3.0f));
        unrotated.postScale(scale, scale);
        unrotated.postTranslate((w - bw * scale) / 2f, (h - bh * scale) / 2f);
        unrotated.postConcat(suppMatrix);
        return unrotated;
    }

    private float computeMaxZoom() {
        if (bitmap == null) {
            return 1f;
        }
        // Uses the unrotated bitmap size. For example, 4000×3000 in a 1000×1000 view gives max(4,
        // 3) × 4 = 16.
        float fw = (float) bitmap.getWidth() / viewWidth;
        float fh = (float) bitmap.getHeight() / viewHeight;
        return Math.max(fw, fh) * 4;
    }

    /** The user's zoom factor (1 = fitted). */
    public float getScale() {
        suppMatrix.getValues(matrixValues);
        // Reading scale X alone is valid because suppMatrix only ever gets uniform scales and
        // translations.
        return matrixValues[Matrix.MSCALE_X];
    }

    /** Zooms to scale about the point (centerX, centerY) of the view. */
    public void zoomTo(float scale, float centerX, float centerY) {
        // Only the upper bound is enforced here.
        if (scale > maxZoom) {
            scale = maxZoom;
        }
        // Relative to the current scale. For example, going from 1.5 to 2 multiplies by 1.333.
        float deltaScale = scale / getScale();
        suppMatrix.postScale(deltaScale, deltaScale, centerX, centerY);
        setImageMatrix(getImageViewMatrix());
        center();
    }

    /** Zooms to scale about the point (centerX, centerY), animated over durationMs. */
    public void zoomTo(final float scale, final float centerX, final float centerY, final float durationMs) {
        // Linear in time; durationMs must be above 0. For example, 1 to 3 over 300 ms is at 2
        // after 150 ms, and the clamp makes the last frame land exactly on scale.
        final float incrementPerMs = (scale - getScale()) / durationMs;
        final float oldScale = getScale();
        final long startTime = System.currentTimeMillis();
        handler.post(new Runnable() {
            @Override
            public void run() {
                long now = System.currentTimeMillis();
                float currentMs = Math.min(durationMs, now - startTime);
                float target = oldScale + incrementPerMs * currentMs;
                zoomTo(target, centerX, centerY);
                if (currentMs < durationMs) {
                    handler.post(this);
                }
            }
        });
    }

    protected void zoomTo(float scale) {
        zoomTo(scale, getWidth() / 2f, getHeight() / 2f);
    }

    protected void zoomIn() {
        // The check comes before scaling, so one step can pass maxZoom by up to 25%. For example,
        // 15 becomes 18.75 with a max of 16.
        if (getScale() >= maxZoom) {
            return;
        }
        suppMatrix.postScale(SCALE_RATE, SCALE_RATE, getWidth() / 2f, getHeight() / 2f);
        setImageMatrix(getImageViewMatrix());
    }

    protected void zoomOut() {
        Matrix tmp = new Matrix(suppMatrix);
        tmp.postScale(1f / SCALE_RATE, 1f / SCALE_RATE, getWidth() / 2f, getHeight() / 2f);
        tmp.getValues(matrixValues);
        // Never goes below 1: a step that would do so snaps to exactly 1 about the view centre,
        // which also drops the pan.
        if (matrixValues[Matrix.MSCALE_X] < 1f) {
            suppMatrix.setScale(1f, 1f, getWidth() / 2f, getHeight() / 2f);
        } else {
            suppMatrix.postScale(1f / SCALE_RATE, 1f / SCALE_RATE, getWidth() / 2f, getHeight() / 2f);
        }
        setImageMatrix(getImageViewMatrix());
        center();
    }

    protected void postTranslate(float dx, float dy) {
        suppMatrix.postTranslate(dx, dy);
    }

    /** Pans the image by (dx, dy) view pixels, then keeps it in view. */
    protected void panBy(float dx, float dy) {
        // Nothing here limits the pan; center() is what pulls the image back into view.
        postTranslate(dx, dy);
        setImageMatrix(getImageViewMatrix());
    }
}
