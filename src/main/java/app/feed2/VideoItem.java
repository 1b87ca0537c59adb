/*
 * Media feed item that adds no fields beyond the shared media ones.
 */
package app.feed2;

public final class VideoItem extends MediaItem {

    public VideoItem(ContentType type) {
        super(type);
    }
}
