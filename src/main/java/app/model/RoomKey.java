package app.model;

/**
 * Identifies a chat room by its id and the user on the other side.
 */
public final class RoomKey {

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
        return this.roomId == key.roomId
                && (this.userName == null ? key.userName == null : this.userName.equalsIgnoreCase(key.userName));
    }

    @Override
    public int hashCode() {
        return (int) (this.roomId ^ (this.roomId >>> 32));
    }

    @Override
    public String toString() {
        return "RoomKey{" + this.roomId + ", " + this.userName + "}";
    }
}
