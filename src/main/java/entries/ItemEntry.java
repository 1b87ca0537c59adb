package entries;

import java.util.List;

/**
 * One meme template as the API returns it (parsed with Gson): id, flags, timestamp, texts, the
 * thumbnail address, its type (0 to 3), its tags and comments, and free extra data.
 */
public final class ItemEntry {
    /**
     * Written only by Gson during parsing; keys missing from the response leave the defaults (0 or
     * null).
     */
    private int id;
    private int flags;
    private long time;
    private String title;
    private String subtitle;
    private String thumbnail;
    /**
     * Documented as 0 to 3; nothing here checks the range.
     */
    private int type;
    private List tags;
    private List<CommentEntry> comments;
    private String extra;

    public int getId() {
        return id;
    }

    public int getFlags() {
        return flags;
    }

    public long getTime() {
        return time;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public int getType() {
        return type;
    }

    /** The tag entities, or null when the entry has none. */
    public List getTags() {
        return tags;
    }

    /** The comments, or null when the entry has none. */
    public List<CommentEntry> getComments() {
        return comments;
    }

    public String getExtra() {
        return extra;
    }
}
