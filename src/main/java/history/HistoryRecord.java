package history;

/** One record of the chat history as loaded: its id, author, text and date. */
public final class HistoryRecord {
    public final long id;
    public final long authorId;
    public final String content;
    public final String date;
    /** Time of the record; a page's last one is reported as the read progress (PageLoadCallback). */
    public long timestamp;

    public HistoryRecord(long id, long authorId, String content, String date) {
        this.id = id;
        this.authorId = authorId;
        this.content = content;
        this.date = date;
    }
}
