/*
 * Shared base for media feed items, adding a label and a byte size.
 */
package app.feed2;

public abstract class MediaItem extends FeedItem {
    public String label;
    public long sizeBytes;

    public MediaItem(ContentType type) {
        super(type);
    }
}
