package app.image;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * Memory cache of decoded images by key, sized in bytes (by default an eighth of the heap the app
 * may use). The least recently used images go first.
 */
public final class ImageCache {

    private final LruCache<String, Bitmap> cache;

    public ImageCache() {
        // Capped at Integer.MAX_VALUE because LruCache takes an int. For example, a 512 MB heap
        // gives a 64 MB cache.
        this((int) Math.min(Integer.MAX_VALUE, Runtime.getRuntime().maxMemory() / 8));
    }

    public ImageCache(int maxBytes) {
        this.cache = new LruCache<String, Bitmap>(maxBytes) {
            @Override
            protected int sizeOf(String key, Bitmap value) {
                // Sizing by byte count makes maxBytes a byte budget rather than an entry count.
                return value.getByteCount();
            }
        };
    }

    public Bitmap get(String key) {
        return this.cache.get(key);
    }

    public void put(String key, Bitmap bitmap) {
        // A null key or bitmap is dropped silently, since LruCache rejects nulls.
        if (key != null && bitmap != null) {
            this.cache.put(key, bitmap);
        }
    }

    public Bitmap remove(String key) {
        return this.cache.remove(key);
    }

    public void clear() {
        this.cache.evictAll();
    }
}
