package app.provider;

import app.resource.Loader;
import app.resource.ResourceDecoder;
import app.resource.ResourceSerializer;

/**
 * Everything needed to load one kind of image: the decoder of cached data, the decoder of the
 * original source, the encoder of the source into the cache (loader) and the resource serializer.
 */
public interface DecoderProvider {

    /** Writes the source data into the disk cache. */
    Loader getLoader();

    /** Writes a decoded resource into the disk cache. */
    ResourceSerializer getSerializer();

    /** Decodes data read back from the disk cache. */
    ResourceDecoder getDecoder();

    /** Decodes the original source. */
    ResourceDecoder getSourceDecoder();
}
