/*
 * One row of the messages table, built by ChatDao's reads and bound by insert code 0; messageBody
 * may be null.
 */
package app.chat.db;

public final class MessageEntity {

    public final long id;

    public final long roomId;

    public final long userId;

    public final String messageBody;

    public final long timestamp;

    public MessageEntity(long id, long roomId, long userId, String messageBody, long timestamp) {
        this.id = id;
        this.roomId = roomId;
        this.userId = userId;
        this.messageBody = messageBody;
        this.timestamp = timestamp;
    }
}
