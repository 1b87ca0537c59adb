package app.rooms;

/**
 * The last message of a chat room as the notification shows it: its text and the id of the
 * session it was sent from (the current session's own messages are not shown).
 */
public final class Message {
    public long sessionId;
    public String text;

    public Message() {
    }

    public Message(long sessionId, String text) {
        this.sessionId = sessionId;
        this.text = text;
    }
}
