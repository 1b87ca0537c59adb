package app.gif;

import android.content.Context;

import java.io.IOException;
import java.io.InputStream;

import app.resource.ResourceDecoder;
import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.gif.GifResourceDecoder;

/**
 * Decodes a GIF stream into an animated GifDrawable resource (Glide's GIF decoder); the header is
 * parsed first and a stream that is not a readable GIF gives null.
 */
public final class ImageHeaderParser implements ResourceDecoder {
    public final GifResourceDecoder decoder;

    public ImageHeaderParser(Context context, BitmapPool bitmapPool) {
        this.decoder = new GifResourceDecoder(context, bitmapPool);
    }

    @Override
    public String getId() {
        // The decoder's id is passed through, so cache keys follow the GIF decoder.
        return this.decoder.getId();
    }

    @Override
    public Resource decode(Object data, int width, int height) throws IOException {
        // data must be an InputStream, or the cast throws. Width and height are the requested
        // target size.
        return this.decoder.decode((InputStream) data, width, height);
    }
}
