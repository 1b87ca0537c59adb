/*
 * Media feed item that adds a text description and a millisecond duration field.
 */
package app.feed2;

public final class DetailedItem extends MediaItem {

    public String description;
    public long durationMs;

    public DetailedItem(ContentType type) {
        super(type);
    }
}
