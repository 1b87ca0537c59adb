package app.model;

/**
 * Key of a chat message to a user, as the sender's events carry it: the message is a
 * {@link app.chat.cache.PendingMessage}, roomId its id and userName the user it goes to.
 */
public class RoomKey {

    public final long roomId;
    public final String userName;

    public RoomKey(long roomId, String userName) {
        this.roomId = roomId;
        this.userName = userName;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof RoomKey)) {
            return false;
        }
        RoomKey key = (RoomKey) other;
        // User names are compared ignoring case, so "Bob" and "bob" give the same key.
        return this.roomId == key.roomId
                && (this.userName == null ? key.userName == null : this.userName.equalsIgnoreCase(key.userName));
    }

    @Override
    public int hashCode() {
        // Only roomId is hashed. Keys whose names differ only in case must hash alike, and
        // String.hashCode is case-sensitive.
        return (int) (this.roomId ^ (this.roomId >>> 32));
    }

    @Override
    public String toString() {
        return "RoomKey{" + this.roomId + ", " + this.userName + "}";
    }
}
