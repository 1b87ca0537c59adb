package app.rooms;

/**
 * A chat room as the unseen-messages notification shows it: the other user, the last message and
 * how many messages are unseen.
 */
public final class Room {

    public long id;
    public String userName;
    /** Last message of the room. */
    public Message message;
    public int unseenCount;

    /**
     * The number of unseen messages; with exactly one the notification shows its text, otherwise
     * the count.
     */
    public final int getType() {
        return this.unseenCount;
    }

    /** A room is shown only with a user, a last message and at least one unseen message. */
    public final boolean isValid() {
        return this.userName != null && this.message != null && this.unseenCount > 0;
    }
}
