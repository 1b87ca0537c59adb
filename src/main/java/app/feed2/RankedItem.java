/*
 * Media feed item that carries an integer rank alongside the media fields.
 */
package app.feed2;

public final class RankedItem extends MediaItem {

    public int rank;

    public RankedItem(ContentType type) {
        super(type);
    }
}
