package app.gif;

import java.io.BufferedOutputStream;

import app.resource.ResourceSerializer;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifResourceEncoder;

/**
 * Writes a GifDrawable resource to the cache stream (Glide's GIF encoder): the original bytes when
 * the drawable is untransformed, otherwise the re-encoded transformed frames.
 */
public final class ImageEncoder implements ResourceSerializer {
    public final GifResourceEncoder encoder;

    public ImageEncoder(BitmapPool bitmapPool) {
        this.encoder = new GifResourceEncoder(bitmapPool);
    }

    @Override
    public boolean encode(Object data, BufferedOutputStream os) {
        // data must be a Resource holding a GifDrawable, or the cast throws. The result reports
        // whether writing to the stream succeeded.
        return this.encoder.encode((Resource) data, os);
    }

    @Override
    public String getId() {
        // The id comes from the GIF encoder, which ties cache entries to this encoding.
        return this.encoder.getId();
    }
}
