package app.chat.conversation;

import app.chat.model.Room2;

/**
 * One row of the chat room list: the room, keyed by its id, as last merged from the server or the
 * local database.
 */
public final class CommentEntry {
    public final long id;
    /**
     * Not final: a merge swaps in the newer room while the row keeps its place in both
     * collections.
     */
    public Room2 room;

    public CommentEntry(Room2 room) {
        this.id = room.id;
        this.room = room;
    }

    /** Time of the room's last message; rows are ordered by it, newest first. */
    public final long lastActivity() {
        // A room without messages counts as time 0 and sorts after every room with messages.
        return this.room.lastMessage != null ? this.room.lastMessage.timestamp : 0L;
    }
}
