/*
 * Media item adding a link, caption, author, like and comment counts, and a featured flag.
 */
package app.media4;

public final class ItemDetails extends MediaItem {
    public String url;
    public String caption;
    public String author;
    public int likes;
    public int comments;
    public boolean featured;
}
