package app.sticker;

/**
 * A sticker placed on a meme: its image (a URL, or else a local URI) and its bounds as fractions
 * of the canvas size (0..1).
 */
public class StickerSpec {

    public String imageUrl;
    public String imageUri;
    /**
     * On a 1000-pixel-wide canvas, left 0.25 means 250 pixels.
     */
    public float left;
    public float top;
    public float right;
    public float bottom;
}
