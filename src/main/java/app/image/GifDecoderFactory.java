/*
 * Assembles one decoder set out of two DecoderSets. Its core is a GifStreamDecoder that tries the
 * second set's decoder on GIF data and falls back to the first set's stream decoder. Around it sit
 * a source decoder built on top of it, an encoder pairing both sets' encoders, and the first set's
 * loader. The getters only hand back these parts.
 */
package app.image;

import app.bitmap.DecoderSet;
import app.resource.Loader;
import app.resource.ResourceDecoder;
import app.resource.ResourceSerializer;
import app.comments3.ApiResponse;
import app.core.AppCoordinator;
import app.gif.ImageEncoder;
import app.gif.ImageHeaderParser;
import app.feedback.PlaybackHost;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.provider.DecoderProvider;
import app.file.FileStreamDecoder;
import app.stream.CacheKeyProvider;

public final class GifDecoderFactory implements DecoderProvider {
    public final AppCoordinator encoder;
    public final FileStreamDecoder sourceDecoderFactory;
    public final GifStreamDecoder streamDecoder;
    public final Loader cacheKeyProvider;

    public GifDecoderFactory(DecoderSet sourceFactory, DecoderSet gifFactory, BitmapPool bitmapPool) {
        // sourceFactory's stream decoder becomes the fallback, and gifFactory's source decoder
        // becomes the GIF decoder. Both casts throw ClassCastException if the sets hold other
        // types.
        ApiResponse apiResponse = (ApiResponse) sourceFactory.streamDecoder;
        ImageHeaderParser imageHeaderParser = (ImageHeaderParser) gifFactory.sourceDecoder;
        GifStreamDecoder gifStreamDecoder = new GifStreamDecoder(apiResponse, imageHeaderParser, bitmapPool);
        PlaybackHost playbackHost = new PlaybackHost(gifStreamDecoder, 28);
        this.sourceDecoderFactory = new FileStreamDecoder(playbackHost);
        this.streamDecoder = gifStreamDecoder;
        ResourceSerializer resourceSerializer = sourceFactory.encoder;
        ImageEncoder imageEncoder = (ImageEncoder) gifFactory.encoder;
        // The first set's serializer is the primary encoder and the GIF set's encoder is the
        // secondary one.
        AppCoordinator appCoordinator = new AppCoordinator();
        appCoordinator.primary = resourceSerializer;
        appCoordinator.secondary = imageEncoder;
        this.encoder = appCoordinator;
        this.cacheKeyProvider = (CacheKeyProvider) sourceFactory.loader;
    }

    @Override
    public final Loader getLoader() {
        return this.cacheKeyProvider;
    }

    @Override
    public final ResourceSerializer getSerializer() {
        return this.encoder;
    }

    @Override
    public final ResourceDecoder getDecoder() {
        return this.streamDecoder;
    }

    @Override
    public final ResourceDecoder getSourceDecoder() {
        return this.sourceDecoderFactory;
    }
}
