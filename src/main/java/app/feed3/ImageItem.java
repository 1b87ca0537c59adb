/*
 * A feed item carrying image and thumbnail URLs plus width and height.
 */
package app.feed3;

public final class ImageItem extends Item {
    public String url;
    public String thumbnailUrl;
    public int width;
    public int height;
}
