package app.decode;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Resource holding a decoded bitmap; recycling returns the bitmap to the pool, or frees it when
 * the pool does not take it.
 */
public final class BitmapResource implements Resource {
    public final Bitmap bitmap;
    public final BitmapPool bitmapPool;

    public BitmapResource(Bitmap bitmap, BitmapPool bitmapPool) {
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (bitmapPool == null) {
            throw new NullPointerException("BitmapPool must not be null");
        }
        this.bitmap = bitmap;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Object get() {
        return bitmap;
    }

    /** Bytes used by the bitmap's pixels. */
    @Override
    public int getSize() {
        // Row bytes include any row padding, so this can exceed width x height x bytes per pixel.
        return bitmap.getRowBytes() * bitmap.getHeight();
    }

    @Override
    public void recycle() {
        // When the pool refuses the bitmap it is freed here; either way the bitmap must not be
        // used after recycle().
        if (!bitmapPool.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
