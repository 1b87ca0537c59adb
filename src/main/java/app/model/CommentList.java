package app.model;

import java.util.ArrayList;
import java.util.Collection;

/**
 * One page of chat messages or comments, oldest first, together with the time of the newest entry
 * (milliseconds), which callers keep as their "last refresh" mark for the next request.
 */
public class CommentList extends ArrayList {

    /** Time of the newest entry in this page, or 0 when the page is empty. */
    public long newestTimestamp;
    /** Same value as {@link #newestTimestamp}; some callers read it under this name. */
    public long timestamp;

    /**
     * Both timestamps start at 0, the value for an empty page.
     */
    public CommentList() {
        super();
    }

    @SuppressWarnings("unchecked")
    public CommentList(Collection entries, long newestTimestamp) {
        super(entries);
        setNewestTimestamp(newestTimestamp);
    }

    /**
     * Keeps the two fields equal. Writing either field directly breaks that. Final, so the
     * constructor's call cannot be overridden.
     */
    public final void setNewestTimestamp(long newestTimestamp) {
        this.newestTimestamp = newestTimestamp;
        this.timestamp = newestTimestamp;
    }
}
