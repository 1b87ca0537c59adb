package app.bitmap;

import java.io.IOException;
import java.io.InputStream;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

/**
 * Reads the start of an image stream to tell its format (GIF, JPEG, PNG with or without alpha).
 * It consumes bytes: callers mark the stream before and reset it after.
 */
public final class ImageTypeParser {
    public final InputStream stream;

    public ImageTypeParser(InputStream stream) {
        this.stream = stream;
    }

    public ImageType parse() throws IOException {
        ImageHeaderParser.ImageType type = new ImageHeaderParser(this.stream).getType();
        switch (type) {
            case GIF:
                return ImageType.GIF;
            case JPEG:
                return ImageType.JPEG;
            case PNG_A:
                return ImageType.PNG_A;
            case PNG:
                return ImageType.PNG;
            default:
                return ImageType.UNKNOWN;
        }
    }
}
