package items;

/** A picture in a feed. */
public class ImageFeedItem extends AdTarget {
    /** Full-size image (shown in the feed, saved and shared). */
    public String url;
    /** Thumbnail shown in grids. */
    public String imageUrl;
    /**
     * The full-size image's dimensions. Both stay 0 until they are set.
     */
    public int width;
    public int height;
    /** Set once the image was handed to a view. */
    public boolean displayed;
}
