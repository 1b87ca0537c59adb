package app.feed;

/**
 * One message shown in a chat history. kind is 2 for messages of the signed-in user and 1 for
 * everyone else's; date is the message time as the server formats it; sent is false for messages
 * still waiting to be delivered.
 */
public final class HistoryItem {
    public final long id;
    public final int kind;
    public final String text;
    public final String date;
    public final boolean sent;

    public HistoryItem(long id, int kind, String text, String date, boolean sent) {
        this.id = id;
        this.kind = kind;
        this.text = text;
        this.date = date;
        this.sent = sent;
    }

    /** Two items are the same message when their ids and delivery states match. */
    public boolean isSameItem(HistoryItem other) {
        // Text and date are ignored, so an edited message stays the same row; any two equal items
        // are also the same item.
        return other != null && id == other.id && sent == other.sent;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof HistoryItem)) {
            return false;
        }
        HistoryItem other = (HistoryItem) o;
        return id == other.id && kind == other.kind && sent == other.sent
                && (text == null ? other.text == null : text.equals(other.text))
                && (date == null ? other.date == null : date.equals(other.date));
    }

    @Override
    public int hashCode() {
        // Folds the 64-bit id into an int; e.g. an id of 2^32 + 5 gives 1 ^ 5 = 4.
        int result = (int) (id ^ (id >>> 32));
        result = 31 * result + kind;
        result = 31 * result + (text != null ? text.hashCode() : 0);
        result = 31 * result + (date != null ? date.hashCode() : 0);
        return 31 * result + (sent ? 1 : 0);
    }
}
