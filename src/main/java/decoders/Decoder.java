package decoders;

import java.io.IOException;

import app.resource.ResourceDecoder;
import decoding.DecodedResource;

/** A resource decoder whose results are {@link DecodedResource}s. */
public interface Decoder extends ResourceDecoder {
    /**
     * Narrows the return type, so callers get a DecodedResource without casting.
     */
    @Override
    DecodedResource decode(Object data, int width, int height) throws IOException;
}
