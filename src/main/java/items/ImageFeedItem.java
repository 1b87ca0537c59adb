package items;

/** A picture in a feed. */
public class ImageFeedItem extends AdTarget {
    /** Full-size image. */
    public String path;
    public String url;
    public String mediaUrl;
    /** Thumbnail shown in lists. */
    public String thumbPath;
    public String imageUrl;
    public int width;
    public int height;
    /** Set once the image was handed to a view. */
    public boolean displayed;
}
