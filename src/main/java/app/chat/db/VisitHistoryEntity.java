/*
 * Pairs a room with its last read message id, written by insert code 3.
 */
package app.chat.db;

public final class VisitHistoryEntity {

    public final long roomId;

    public final long lastReadMessageId;

    public VisitHistoryEntity(long roomId, long lastReadMessageId) {
        this.roomId = roomId;
        this.lastReadMessageId = lastReadMessageId;
    }
}
