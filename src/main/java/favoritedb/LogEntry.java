package favoritedb;

/** One entry of the favorites change log: an item id and the action (1 add, 2 remove). */
public final class LogEntry {
    public final long id;
    /**
     * 1 adds id to the favorites; 2 removes it.
     */
    public final int action;

    public LogEntry(long id, int action) {
        this.id = id;
        this.action = action;
    }
}
