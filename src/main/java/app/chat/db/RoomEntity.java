package app.chat.db;

/**
 * One stored chat room. The field order matches the rooms column order used by the insert
 * adapter.
 */
public final class RoomEntity {

    public final long id;

    public final String name;

    public final String imageThumb;

    /**
     * The last message is stored flat in these four columns rather than as a Message2.
     */
    public final long lastMessageId;

    public final long lastMessageUserId;

    public final String lastMessageBody;

    public final long lastMessageTimestamp;

    /** When the room's info (name, image) was last fetched. */
    public final long infoTimestamp;

    public final long lastReadMessageId;

    /**
     * Arguments follow the column order; swapping two long arguments still compiles but stores
     * values in the wrong columns.
     */
    public RoomEntity(long id, String name, String imageThumb, long lastMessageId, long lastMessageUserId,
            String lastMessageBody, long lastMessageTimestamp, long infoTimestamp, long lastReadMessageId) {
        this.id = id;
        this.name = name;
        this.imageThumb = imageThumb;
        this.lastMessageId = lastMessageId;
        this.lastMessageUserId = lastMessageUserId;
        this.lastMessageBody = lastMessageBody;
        this.lastMessageTimestamp = lastMessageTimestamp;
        this.infoTimestamp = infoTimestamp;
        this.lastReadMessageId = lastReadMessageId;
    }
}
