package app.chat.model;

/**
 * A chat room as listed for its owner: name, image, last message, when its info was fetched and
 * the id of the owner (the signed-in user) the room belongs to.
 */
public final class Room2 {
    public final long id;
    public final String name;
    public final String thumbnailUrl;
    public final Message2 lastMessage;
    public final long infoTimestamp;
    /**
     * Rooms read back from the local database carry 0 here, because the rooms table has no owner
     * column.
     */
    public final long ownerId;

    public Room2(long id, String name, String thumbnailUrl, Message2 lastMessage, long infoTimestamp, long ownerId) {
        this.id = id;
        this.name = name;
        this.thumbnailUrl = thumbnailUrl;
        this.lastMessage = lastMessage;
        this.infoTimestamp = infoTimestamp;
        this.ownerId = ownerId;
    }
}
