/*
 * Media feed item that adds handle, author and its own creation time.
 */
package app.feed2;

public final class SocialItem extends MediaItem {

    public String handle;
    public String author;
    public long createdAt;

    public SocialItem(ContentType type) {
        super(type);
    }
}
