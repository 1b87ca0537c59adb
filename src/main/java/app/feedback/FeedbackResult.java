package app.feedback;

import app.media3.ItemList;

/**
 * One loaded page of the user's uploads (or of a paged item feed): the items and the counters the
 * server reports with them.
 */
public final class FeedbackResult {

    /** Items of this page; starts empty and is filled by the loader. */
    public final ItemList items = new ItemList();

    // The counters: published, in moderation and rejected uploads.
    public int approvedCount;
    public int inModerationCount;
    public int rejectedCount;
    /** Offset of the next published page, or -1 when there is none. */
    public int nextOffset;

    public int count;

    /** Next page number of a paged feed; 0 or less when this was the last page. */
    public int nextPage;

    public FeedbackResult() {
    }

    public boolean isEmpty() {
        return this.items.isEmpty();
    }
}
