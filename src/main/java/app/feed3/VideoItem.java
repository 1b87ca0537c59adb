/*
 * A feed item with video, preview and thumbnail URLs, a size and a sound flag.
 */
package app.feed3;

public final class VideoItem extends Item {
    public String url;
    public String previewUrl;
    public String thumbnailUrl;
    public int width;
    public int height;
    public boolean hasSound;
}
