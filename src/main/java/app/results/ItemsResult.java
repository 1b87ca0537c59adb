package app.results;

import java.util.List;

/**
 * One loaded page of a gallery: its items, and whether the end of the list has been reached
 * (no further page to ask for).
 */
public final class ItemsResult {

    public final List items;
    public final boolean finished;

    public ItemsResult(List items, boolean finished) {
        this.items = items;
        this.finished = finished;
    }
}
