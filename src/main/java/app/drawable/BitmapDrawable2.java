/*
 * Draws a shared bitmap stretched over the drawable's bounds. The constructor fixes the intrinsic
 * size from the bitmap scaled to a screen density. onBoundsChange marks the destination rectangle
 * stale, and draw recomputes it before the next paint. Alpha and color filter are kept in the
 * paint of the shared BitmapWrapper, and mutate gives this drawable its own copy of that state
 * once.
 */
package app.drawable;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.view.Gravity;

/**
 * Draws a bitmap scaled to fill the drawable's bounds, with its size given for the screen density
 * of the resources it was made with. Loaded images are shown through this drawable.
 */
public class BitmapDrawable2 extends Drawable {
    private final Rect destRect = new Rect();
    private int width;
    private int height;
    private boolean applyGravity;
    private boolean mutated;
    private BitmapWrapper state;

    public BitmapDrawable2(Resources res, BitmapWrapper state) {
        if (state == null) {
            throw new NullPointerException("BitmapState must not be null");
        }
        this.state = state;
        final int targetDensity;
        if (res != null) {
            final int density = res.getDisplayMetrics().densityDpi;
            // A reported density of 0 falls back to the default of 160 dpi; storing the result on
            // the state lets later drawables made without resources reuse it.
            targetDensity = density == 0 ? android.util.DisplayMetrics.DENSITY_DEFAULT : density;
            state.targetDensity = targetDensity;
        } else {
            // Made without resources (newDrawable()), so the density last recorded on the state is
            // used.
            targetDensity = state.targetDensity;
        }
        // For example, a 100-pixel-wide bitmap marked 160 dpi reports a width of 200 at 320 dpi.
        width = state.bitmap.getScaledWidth(targetDensity);
        height = state.bitmap.getScaledHeight(targetDensity);
    }

    public Bitmap getBitmap() {
        return state.bitmap;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    protected void onBoundsChange(Rect bounds) {
        super.onBoundsChange(bounds);
        applyGravity = true;
    }

    @Override
    public void draw(Canvas canvas) {
        if (applyGravity) {
            // FILL stretches the size to the whole bounds, so destRect ends up equal to the bounds
            // and is cached until they change again.
            Gravity.apply(Gravity.FILL, width, height, getBounds(), destRect);
            applyGravity = false;
        }
        canvas.drawBitmap(state.bitmap, null, destRect, state.paint);
    }

    @Override
    public void setAlpha(int alpha) {
        int currentAlpha = state.paint.getAlpha();
        // An unchanged alpha causes no redraw.
        if (currentAlpha != alpha) {
            state.setAlpha(alpha);
            invalidateSelf();
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        state.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        Bitmap bm = state.bitmap;
        // Translucent when there is no bitmap, when the bitmap has an alpha channel or when the
        // paint is partly transparent.
        return bm == null || bm.hasAlpha() || state.paint.getAlpha() < 255 ? PixelFormat.TRANSLUCENT : PixelFormat.OPAQUE;
    }

    @Override
    public ConstantState getConstantState() {
        return state;
    }

    @Override
    public Drawable mutate() {
        // Copies the shared state only the first time, so alpha and filter changes made afterwards
        // stay with this drawable.
        if (!mutated && super.mutate() == this) {
            state = new BitmapWrapper(state);
            mutated = true;
        }
        return this;
    }
}
