package decoding;

import com.bumptech.glide.load.engine.Resource;

/** A resource produced by a {@link decoders.Decoder}. */
public interface DecodedResource extends Resource {
}
