package app.pager2;

/** Configuration for list paging and ad loading. */

public final class PagingConfig {
    public int step;       // Distance between filled slots
    public int startIndex; // Lowest index for a filled slot
    /**
     * Distance from the current position within which the next slot gets loaded.
     */
    public int lookahead;
    public boolean enabled; // Whether slots are loaded automatically
}
