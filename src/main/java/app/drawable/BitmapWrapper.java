package app.drawable;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

/**
 * Shared state of a BitmapDrawable2: the bitmap, the paint it is drawn with and the density it is
 * scaled for. Drawables made from one state share the bitmap.
 */
public final class BitmapWrapper extends Drawable.ConstantState {
    /**
     * Every new state's paint starts with filtering for scaled drawing and with dithering.
     */
    private static final int DEFAULT_PAINT_FLAGS = Paint.FILTER_BITMAP_FLAG | Paint.DITHER_FLAG;

    public final Bitmap bitmap;
    public int targetDensity;
    public Paint paint;

    public BitmapWrapper(Bitmap bitmap) {
        this.bitmap = bitmap;
        this.targetDensity = DisplayMetrics.DENSITY_DEFAULT;
        this.paint = new Paint(DEFAULT_PAINT_FLAGS);
    }

    public BitmapWrapper(BitmapWrapper other) {
        // The copy shares the bitmap but gets its own paint, so paint changes on one never show in
        // the other.
        this.bitmap = other.bitmap;
        this.targetDensity = other.targetDensity;
        this.paint = new Paint(other.paint);
    }

    /** Gives this state its own paint before one drawable changes it. */
    void mutatePaint() {
        // The paint is copied before each change, so a Paint handed out earlier is never altered
        // in place.
        paint = new Paint(paint);
    }

    void setColorFilter(android.graphics.ColorFilter colorFilter) {
        mutatePaint();
        paint.setColorFilter(colorFilter);
    }

    void setAlpha(int alpha) {
        mutatePaint();
        paint.setAlpha(alpha);
    }

    @Override
    public Drawable newDrawable() {
        // Without resources, the drawable uses this state's stored targetDensity.
        return new BitmapDrawable2(null, this);
    }

    @Override
    public Drawable newDrawable(android.content.res.Resources res) {
        return new BitmapDrawable2(res, this);
    }

    @Override
    public int getChangingConfigurations() {
        // 0 means the drawable depends on no configuration change.
        return 0;
    }
}
