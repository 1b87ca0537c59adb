/*
 * Immutable row of the pendingMessages table.
 */
package app.chat.db;

public final class PendingMessageEntity {

    public final long id;

    public final String username;

    public final String messageBody;

    public final long timestamp;

    public final long previousMessageId;

    public final int retryCount;

    /**
     * Arguments run id, previousMessageId, username, messageBody, timestamp, retryCount, which
     * differs from the field order; swapping the two longs compiles but stores wrong values.
     */
    public PendingMessageEntity(long id, long previousMessageId, String username, String messageBody, long timestamp, int retryCount) {
        this.id = id;
        this.username = username;
        this.messageBody = messageBody;
        this.timestamp = timestamp;
        this.previousMessageId = previousMessageId;
        this.retryCount = retryCount;
    }
}
