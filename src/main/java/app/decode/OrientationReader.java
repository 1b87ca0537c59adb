package app.decode;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import java.io.IOException;
import java.io.InputStream;

/**
 * Reads the EXIF orientation (1 to 8) from the header of a JPEG stream; other formats, or a
 * header without the tag, give -1. The stream is consumed, so callers mark and reset it.
 */
public final class OrientationReader extends ImageHeaderParser {
    public OrientationReader(InputStream stream) {
        super(stream);
    }

    /**
     * Returns -1 for non-JPEG input or a missing tag; read failures are thrown as IOException.
     */
    public int readOrientation() throws IOException {
        return getOrientation();
    }
}
