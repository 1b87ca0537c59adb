/*
 * Unwraps a ResourcePair and prefers its bitmap, which is turned into a drawable by
 * GlideBitmapDrawableTranscoder; only when there is no bitmap is the GIF resource returned
 * unchanged.
 */
package app.transcode;

import app.image.ResourcePair;
import com.bumptech.glide.load.engine.Resource;

public final class GifBitmapWrapperDrawableTranscoder implements Transcoder {
    public final GlideBitmapDrawableTranscoder bitmapTranscoder;

    public GifBitmapWrapperDrawableTranscoder(GlideBitmapDrawableTranscoder glideBitmapDrawableTranscoder) {
        this.bitmapTranscoder = glideBitmapDrawableTranscoder;
    }

    @Override
    public final Resource transcode(Resource resource) {
        ResourcePair gifBitmapWrapper = (ResourcePair) resource.get();

        Resource bitmapResource = gifBitmapWrapper.bitmapResource;

        // The bitmap path wins even if a GIF resource is also present.
        if (bitmapResource != null) {
            return this.bitmapTranscoder.transcode(bitmapResource);
        }

        return gifBitmapWrapper.gifResource;
    }

    @Override
    public final String getId() {
        return "GifBitmapWrapperDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
