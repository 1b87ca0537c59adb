package app.chat.conversation;

import java.util.List;

/**
 * What the chat room list presenter needs from its screen.
 */
public interface ConversationView {
    /** Shows the rooms (CommentEntry rows) in the given order. */
    void showRooms(List<CommentEntry> rooms);

    /** Shows or hides the loading indicator. */
    void setLoading(boolean loading);
}
