package model;

/**
 * One of a user's comments as listed on the profile, with the item it was posted on.
 */
public class ItemData {
    /**
     * The comment's own id; itemId is the item's.
     */
    public long id;
    /** When the comment was posted, in ms. */
    public long timestamp;
    public int votes;
    public int pvotes;
    public String text;
    /** The item the comment belongs to. */
    public long itemId;
    /** False when the item was removed (the comment is shown as pending). */
    public boolean available;
    /** The item's title. */
    public String title;
    public String thumbnailUrl;
}
