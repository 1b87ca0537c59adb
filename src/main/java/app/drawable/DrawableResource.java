package app.drawable;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Resource for a BitmapDrawable2. Each get returns a new drawable sharing the bitmap, so callers
 * may change their copy; recycling hands the bitmap back to the pool (or frees it when the pool
 * does not take it).
 */
public final class DrawableResource implements Resource {
    public final BitmapDrawable2 drawable;
    public final BitmapPool bitmapPool;

    public DrawableResource(BitmapDrawable2 drawable, BitmapPool bitmapPool) {
        if (drawable == null) {
            throw new NullPointerException("Drawable must not be null!");
        }
        this.drawable = drawable;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Object get() {
        // Each call builds a fresh drawable. Its state stays shared until the caller calls mutate.
        return drawable.getConstantState().newDrawable();
    }

    /** Bytes held by the bitmap. */
    @Override
    public int getSize() {
        Bitmap bitmap = drawable.getBitmap();
        // Example: 100 rows of 400 bytes (100 px wide in ARGB_8888) is 40000 bytes.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public void recycle() {
        Bitmap bitmap = drawable.getBitmap();
        // put returns false when the pool rejects the bitmap, which is then freed directly. It
        // must not be drawn after this.
        if (!bitmapPool.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
