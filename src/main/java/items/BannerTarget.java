package items;

/** A video in a feed. */
public class BannerTarget extends AdTarget {
    /** The video file. */
    public String url;
    public String videoUrl;
    public String mediaUrl;
    /**
     * The thumbnail URL as the stored item carries it; hides the uploader pair of the base class
     * (read through an AdTarget reference for that).
     */
    public String author;
    public String thumbnailUrl;
    public String imageUrl;
    /** Preview (animated) URL. */
    public String caption;
    public String previewUrl;
    /** True when the video has a sound track. */
    public boolean featured;
    public boolean muteDisabled;
    public int likes;
    public int comments;
    public int width;
    public int height;
    public boolean isAd;
    /** Ad shown in place of the video, if any. */
    public Object ad;
    /** 1 idle/failed, 3 loading, 4 ready. */
    public int loadState;
    public int playbackState;
}
