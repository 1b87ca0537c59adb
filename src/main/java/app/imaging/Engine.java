package app.imaging;

import android.graphics.Bitmap;
import android.util.LruCache;

import java.util.ArrayList;

/**
 * The image engine's memory: decoded bitmaps by key (sized in bytes), and bitmaps kept for reuse
 * by later decodes. On low memory the owner empties both ({@code cache.trimToSize(0)},
 * {@code pool.clear()}); both must then be used from the main thread.
 */
public final class Engine {

    /**
     * A pooled bitmap belongs to the pool until takeReusable removes it; the cache holds its own
     * entries.
     */
    public final LruCache<String, Bitmap> cache;
    public final ArrayList<Bitmap> pool = new ArrayList<>();

    public Engine(int memoryCacheBytes) {
        this.cache = new LruCache<String, Bitmap>(memoryCacheBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // LruCache sums these sizes against memoryCacheBytes, so the budget is in bytes; a
                // 100x100 ARGB_8888 bitmap counts as 40,000.
                return value.getByteCount();
            }
        };
    }

    /** A pooled bitmap of exactly this size and config, or null. */
    public Bitmap takeReusable(int width, int height, Bitmap.Config config) {
        for (int i = 0; i < this.pool.size(); i++) {
            Bitmap candidate = this.pool.get(i);
            // Only an exact match can be reused; a 100x100 RGB_565 bitmap is not handed out for a
            // 100x100 ARGB_8888 request.
            if (candidate.getWidth() == width && candidate.getHeight() == height && candidate.getConfig() == config) {
                // Removed from the pool, so the same bitmap is never handed to two callers.
                return this.pool.remove(i);
            }
        }
        return null;
    }

    /** Keeps a bitmap that is no longer shown for reuse; recycled or immutable ones are dropped. */
    public void recycle(Bitmap bitmap) {
        // Recycled bitmaps have no pixels left, and a decode can only write into a mutable bitmap.
        if (bitmap != null && !bitmap.isRecycled() && bitmap.isMutable()) {
            this.pool.add(bitmap);
        }
    }
}
