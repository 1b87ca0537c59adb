/*
 * Media feed item that adds a thumbnail string to the shared media fields.
 */
package app.feed2;

public final class ImageItem extends MediaItem {

    public String thumbnail;

    public ImageItem(ContentType type) {
        super(type);
    }
}
