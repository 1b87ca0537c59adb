package model;

/**
 * One of a user's comments as listed on the profile, with the item it was posted on.
 * The parser fills id, timestamp, votes, pvotes, text, itemId, available, title and
 * thumbnailUrl. The profile list reads the same facts under other names: size (timestamp),
 * description (title), pinned (available), imageUrl (text), width/height (votes/pvotes),
 * endTime (itemId), and title as the image source (thumbnailUrl).
 */
public class ItemData {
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

    public long size;
    public String description;
    public boolean pinned;
    public String imageUrl;
    public int width;
    public int height;
    public long endTime;
}
