package app.bitmap;

/**
 * Image formats told apart by their header.
 */
public enum ImageType {
    GIF(true),
    JPEG(false),
    PNG_A(true),
    PNG(false),
    UNKNOWN(false);

    /** Whether images of this type may have transparent pixels. */
    public final boolean hasAlpha;

    ImageType(boolean hasAlpha) {
        this.hasAlpha = hasAlpha;
    }
}
