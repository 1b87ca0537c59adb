package page;

import java.util.List;

/** One page of a feedback list: its items and the total number of items on the server. */
public class FeedbackPage {
    public final List items;
    /**
     * The server's total, which can be larger than items.size().
     */
    public final int count;

    public FeedbackPage(List items, int count) {
        this.items = items;
        this.count = count;
    }
}
