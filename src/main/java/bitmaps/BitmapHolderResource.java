package bitmaps;

import android.graphics.Bitmap;

import decoding.DecodedResource;
import pool.BitmapStore;

/**
 * A decoded bitmap held for the image loader. When the loader is done with it, the bitmap goes
 * back to the store for reuse, or is recycled when the store doesn't take it.
 */
public final class BitmapHolderResource implements DecodedResource {
    public final Bitmap bitmap;
    public final BitmapStore store;

    public BitmapHolderResource(Bitmap bitmap, BitmapStore store) {
        // Checked eagerly so a missing bitmap or store fails here, not later in get, getSize or
        // recycle.
        if (bitmap == null) {
            throw new NullPointerException("Bitmap must not be null");
        }
        if (store == null) {
            throw new NullPointerException("BitmapStore must not be null");
        }
        this.bitmap = bitmap;
        this.store = store;
    }

    @Override
    public Bitmap get() {
        return bitmap;
    }

    /** Size in bytes of the bitmap's pixels. */
    @Override
    public int getSize() {
        return bitmap.getAllocationByteCount();
    }

    @Override
    public void recycle() {
        // Recycled only when the store refuses it; a stored bitmap must stay usable for reuse, so
        // this resource must not be used afterwards.
        if (!store.put(bitmap)) {
            bitmap.recycle();
        }
    }
}
