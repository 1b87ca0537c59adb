/*
 * Decodes a stream into a ResourcePair holding either a still bitmap or an animated GIF. The
 * data's type is sniffed from a markable stream. GIFs go to bitmapDecoder, while anything else, or
 * a GIF it cannot decode, goes to gifDecoder. decode lends decodeGif a pooled byte buffer and
 * wraps the resulting pair in a PairResource.
 */
package app.image;

import java.io.IOException;

import app.bitmap.BitmapFrameDecoder;
import app.bitmap.ImageType;
import app.bitmap.ImageTypeParser;
import app.bitmap.MarkableStream;
import app.bytes.ByteArrayPool;
import app.resource.ResourceDecoder;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import app.stream.StreamWrapper;

public final class GifStreamDecoder implements ResourceDecoder {
    public final ResourceDecoder gifDecoder;
    public final ResourceDecoder bitmapDecoder;
    public final BitmapPool bitmapPool;
    public String cachedId;

    public GifStreamDecoder(ResourceDecoder gifDecoder, ResourceDecoder bitmapDecoder, BitmapPool bitmapPool) {
        this.gifDecoder = gifDecoder;
        this.bitmapDecoder = bitmapDecoder;
        this.bitmapPool = bitmapPool;
    }

    public final ResourcePair decodeGif(StreamWrapper source, int width, int height, byte[] bytes) throws IOException {
        ResourcePair resourcePair;
        // Without a stream, the wrapper goes to gifDecoder unchanged and no type sniffing happens.
        if (source.stream != null) {
            MarkableStream markableStream = new MarkableStream(source.stream, bytes);
            // Marking before the type check lets the parser read header bytes while the decoders
            // still start from the first byte after reset.
            markableStream.mark(2048);
            ImageType type = new ImageTypeParser(markableStream).parse();
            markableStream.reset();  // Reset to the start of the marked data
            if (type == ImageType.GIF) {
                Resource gifResource = this.bitmapDecoder.decode(markableStream, width, height);
                if (gifResource == null) {
                    resourcePair = null;
                } else {
                    GifDrawable gifDrawable = (GifDrawable) gifResource.get();
                    // Only multi-frame GIFs stay animated. A single-frame GIF is reduced to its
                    // first frame, backed by the bitmap pool, and stored in the bitmap slot.
                    if (gifDrawable.getFrameCount() > 1) {
                        resourcePair = new ResourcePair(null, gifResource);
                    } else {
                        BitmapFrameDecoder frameLoader = new BitmapFrameDecoder(gifDrawable.getFirstFrame(), this.bitmapPool);
                        resourcePair = new ResourcePair(frameLoader, null);
                    }
                }
            } else {
                resourcePair = null;
            }
            if (resourcePair != null) {
                return resourcePair;
            }
            // The fallback reads the same rewound markable stream, wrapped with the original extra
            // data. It does not use the raw source stream, because reading through the wrapper has
            // already advanced that stream.
            Resource resource = this.gifDecoder.decode(new StreamWrapper(markableStream, source.extra), width, height);
            return resource != null ? new ResourcePair(resource, null) : null;
        } else {
            Resource resource2 = this.gifDecoder.decode(source, width, height);
            return resource2 != null ? new ResourcePair(resource2, null) : null;
        }
    }

    @Override
    public final String getId() {
        if (this.cachedId == null) {
            // The id is built lazily and then cached, with bitmapDecoder's id first and
            // gifDecoder's second; for example, ids A and B give AB.
            this.cachedId = this.bitmapDecoder.getId() + this.gifDecoder.getId();
        }
        return this.cachedId;
    }

    @Override
    public final Resource decode(Object source, int width, int height) throws IOException {
        StreamWrapper streamWrapper = (StreamWrapper) source;
        ByteArrayPool byteArrayPool = ByteArrayPool.instance;
        byte[] byteArray = byteArrayPool.acquire();
        try {
            ResourcePair pair = decodeGif(streamWrapper, width, height, byteArray);
            return pair != null ? new PairResource(pair) : null;
        } finally {
            // The buffer goes back to the pool even when decoding throws, since decodeGif only
            // borrows it.
            byteArrayPool.release(byteArray);
        }
    }
}
