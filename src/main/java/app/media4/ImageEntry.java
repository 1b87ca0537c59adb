package app.media4;

/** Describes an image media item and its thumbnail path */
public final class ImageEntry extends MediaItem {
    public int width;
    public int height;
    public String path;
    public String thumbPath;

    /** Returns the thumbnail path, or derives one by inserting "_thumb_s" before a short file extension */
    public final String thumbnailPath() {
        // An explicit thumbPath wins; otherwise "a/b.jpg" becomes "a/b_thumb_s.jpg".
        String full = this.path;
        if (this.thumbPath != null) {
            return this.thumbPath;
        }
        // 46 is the char code of '.'; with no dot the path is returned unchanged.
        int dotIndex = full.lastIndexOf(46);
        if (dotIndex == -1) {
            return full;
        }
        // Only extensions of up to four characters after the dot get a suffix, so a dot inside a
        // directory name or a long tail leaves the path unchanged.
        if (full.length() - dotIndex > 5) {
            return full;
        }
        return full.substring(0, dotIndex) + "_thumb_s" + full.substring(dotIndex, full.length());
    }
}
