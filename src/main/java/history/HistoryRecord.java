package history;

/** One record of the chat history as loaded: its id, author, text and date. */
public final class HistoryRecord {
    public final long id;
    public final long authorId;
    public final String content;
    public final String date;
    /** The record's room; a page's last record reports the room as read up to it (PageLoadCallback). */
    public long timestamp;

    /**
     * timestamp is not a constructor argument. It stays 0 until it is set.
     */
    public HistoryRecord(long id, long authorId, String content, String date) {
        this.id = id;
        this.authorId = authorId;
        this.content = content;
        this.date = date;
    }
}
