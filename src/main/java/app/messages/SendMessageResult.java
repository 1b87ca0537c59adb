package app.messages;

import java.util.ArrayList;
import java.util.List;

/**
 * What the server returns for a sent chat message: the message(s) now stored in the room, whether
 * the send created the room, and whether the local room has to be cleared (its id changed).
 */
public final class SendMessageResult {

    /** The stored messages, oldest first; never empty for a successful send. */
    public final ArrayList messages;
    public final boolean roomCreated;
    /**
     * The only field that is not final. The single-message constructor leaves it false.
     */
    public boolean clearRequired;

    @SuppressWarnings("unchecked")
    public SendMessageResult(Object message, boolean roomCreated) {
        // A single-element list. A null message is still stored as an element, so the list is
        // never empty here.
        this.messages = new ArrayList(1);
        this.messages.add(message);
        this.roomCreated = roomCreated;
    }

    @SuppressWarnings("unchecked")
    public SendMessageResult(List messages, boolean roomCreated, boolean clearRequired) {
        // Copied, so later changes to the caller's list do not reach this result.
        this.messages = new ArrayList(messages);
        this.roomCreated = roomCreated;
        this.clearRequired = clearRequired;
    }
}
