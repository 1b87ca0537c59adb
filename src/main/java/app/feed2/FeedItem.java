/*
 * Base for every feed entry: a content type fixed at construction, plus mutable position,
 * timestamp, title and seen flag.
 */
package app.feed2;

public abstract class FeedItem {

    public int position;
    public final ContentType type;

    public long timestamp;
    public String title;
    public boolean seen;

    public FeedItem(ContentType type) {
        this.type = type;
    }
}
