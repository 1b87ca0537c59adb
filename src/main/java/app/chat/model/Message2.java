/*
 * Holds one immutable chat message whose equality and hash cover all five fields, so two copies of
 * the same message match in sets or maps.
 */
package app.chat.model;

/**
 * A chat message: its id (ids grow with time within a room), room, sender, text and time.
 */
public final class Message2 {
    public final long id;
    public final long roomId;
    public final long userId;
    public final String body;
    public final long timestamp;

    public Message2(long id, long roomId, long userId, String body, long timestamp) {
        this.id = id;
        this.roomId = roomId;
        this.userId = userId;
        this.body = body;
        this.timestamp = timestamp;
    }

    /**
     * Messages are equal only when all five fields match; the body check treats two null bodies as
     * equal.
     */
    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Message2)) {
            return false;
        }
        Message2 m = (Message2) other;
        return this.id == m.id && this.roomId == m.roomId && this.userId == m.userId
                && this.timestamp == m.timestamp
                && (this.body == null ? m.body == null : this.body.equals(m.body));
    }

    @Override
    public int hashCode() {
        // Each long is folded to an int by XORing its high and low halves, then mixed in with the
        // factor 31.
        int h = (int) (this.id ^ (this.id >>> 32));
        h = 31 * h + (int) (this.roomId ^ (this.roomId >>> 32));
        h = 31 * h + (int) (this.userId ^ (this.userId >>> 32));
        h = 31 * h + (this.body != null ? this.body.hashCode() : 0);
        return 31 * h + (int) (this.timestamp ^ (this.timestamp >>> 32));
    }

    @Override
    public String toString() {
        // Body and time are left out of the text.
        return "Message{id=" + this.id + ", room=" + this.roomId + ", user=" + this.userId + "}";
    }
}
