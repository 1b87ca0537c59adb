package app.feedback;

import app.media3.ItemList;

/**
 * One loaded page of the user's uploads (or of a paged item feed): the items and the counters the
 * server reports with them.
 */
public final class FeedbackResult {

    /** Items of this page; starts empty and is filled by the loader. */
    public final ItemList items = new ItemList();

    // Counters as the uploads loader fills them.
    public int approvedCount;
    public int inModerationCount;
    public int rejectedCount;
    /** Offset of the next published page, or -1 when there is none. */
    public int nextOffset;

    // Counters as the uploads screen shows them.
    public int count;
    public int total;
    public int errors;
    public int pending;

    /** Next page number of a paged feed; 0 or less when this was the last page. */
    public int nextPage;

    public FeedbackResult() {
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }
}
