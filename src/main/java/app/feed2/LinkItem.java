/*
 * Plain feed item that carries a link string instead of media fields.
 */
package app.feed2;

public final class LinkItem extends FeedItem {
    public String link;

    public LinkItem(ContentType type) {
        super(type);
    }
}
