/*
 * Non-media feed item holding a caption, an integer score and a URL.
 */
package app.feed2;

public final class TextItem extends FeedItem {
    public String caption;
    public int score;
    public String url;

    public TextItem(ContentType type) {
        super(type);
    }
}
