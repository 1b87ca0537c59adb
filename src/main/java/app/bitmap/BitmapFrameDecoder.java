package app.bitmap;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

/**
 * Resource of the single frame of a one-frame GIF, shown as a plain bitmap; recycling returns the
 * frame to the bitmap pool, or frees it when the pool does not take it.
 */
public final class BitmapFrameDecoder implements Resource {
    public final Bitmap frame;
    public final BitmapPool bitmapPool;

    public BitmapFrameDecoder(Object frame, BitmapPool bitmapPool) {
        if (frame == null) {
            throw new NullPointerException("Frame must not be null");
        }
        this.frame = (Bitmap) frame;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public Object get() {
        return this.frame;
    }

    @Override
    public int getSize() {
        return this.frame.getRowBytes() * this.frame.getHeight();
    }

    @Override
    public void recycle() {
        if (this.bitmapPool == null || !this.bitmapPool.put(this.frame)) {
            this.frame.recycle();
        }
    }
}
