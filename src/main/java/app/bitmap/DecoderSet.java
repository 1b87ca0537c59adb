package app.bitmap;

import app.provider.DecoderProvider;
import app.resource.Loader;
import app.resource.ResourceDecoder;
import app.resource.ResourceSerializer;

/**
 * The parts that load one kind of image data: the decoder of cached data (streamDecoder), the
 * decoder of source data (sourceDecoder), the encoder that writes source data to the cache and
 * the loader that produces the data and its cache key.
 */
public class DecoderSet implements DecoderProvider {
    public final ResourceDecoder streamDecoder;
    public final Object sourceDecoder;
    public final ResourceSerializer encoder;
    public final Object loader;

    public DecoderSet(ResourceDecoder streamDecoder, Object sourceDecoder, ResourceSerializer encoder, Object loader) {
        this.streamDecoder = streamDecoder;
        this.sourceDecoder = sourceDecoder;
        this.encoder = encoder;
        this.loader = loader;
    }

    @Override
    public Loader getLoader() {
        return (Loader) this.loader;
    }

    @Override
    public ResourceSerializer getSerializer() {
        return this.encoder;
    }

    @Override
    public ResourceDecoder getDecoder() {
        return this.streamDecoder;
    }

    @Override
    public ResourceDecoder getSourceDecoder() {
        return (ResourceDecoder) this.sourceDecoder;
    }
}
