package pool;

import android.graphics.Bitmap;

/** A pool of reusable bitmaps: decoders take bitmaps from it and give them back when done. */
public interface BitmapStore {
    /** Keeps the bitmap for reuse; false when it isn't kept (the caller may recycle it). */
    boolean put(Bitmap bitmap);

    /** A bitmap of the size and config with cleared pixels, or null when none is pooled. */
    Bitmap get(int width, int height, Bitmap.Config config);

    /** Like get, but the pixels may hold old content. */
    Bitmap getDirty(int width, int height, Bitmap.Config config);

    /**
     * Empties the pool, so get and getDirty return null until bitmaps are put back.
     */
    void clearMemory();
}
