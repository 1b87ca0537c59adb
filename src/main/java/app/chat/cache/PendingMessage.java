package app.chat.cache;

import app.model.RoomKey;

/**
 * A chat message waiting to be sent: to whom, the text, when it was written, the id of the last
 * message known when it was written, and how many send attempts failed so far.
 */
public final class PendingMessage extends RoomKey {
    public final long id;
    /**
     * Last message id known when written; ids grow with time within a room.
     */
    public final long previousMessageId;
    public final String username;
    public final String messageBody;
    public final long timestamp;
    /**
     * Final, so a retry that counts another failure builds a new PendingMessage.
     */
    public final int retryCount;

    public PendingMessage(long id, long previousMessageId, String username, String messageBody, long timestamp,
            int retryCount) {
        super(id, username);
        this.id = id;
        this.previousMessageId = previousMessageId;
        this.username = username;
        this.messageBody = messageBody;
        this.timestamp = timestamp;
        this.retryCount = retryCount;
    }
}
