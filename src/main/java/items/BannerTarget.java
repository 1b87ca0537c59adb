package items;

/** A video in a feed. */
public class BannerTarget extends AdTarget {
    /** The video file (played, saved and shared). */
    public String url;
    /** Still image shown on the feed card until the video plays (the item's "preview" URL). */
    public String thumbnailUrl;
    /** Thumbnail shown in grids (the item's "thumbnail" URL). */
    public String imageUrl;
    /**
     * True for videos that get no mute button (the flag the parser sets for item type 2, held as
     * hasSound / featured on the way in).
     */
    public boolean muteDisabled;
    /** Width of the video (held as likes in ItemDetails). */
    public int likes;
    /** Height of the video (held as comments in ItemDetails). */
    public int comments;
    /** Ad shown in place of the video, if any. */
    public Object ad;
}
