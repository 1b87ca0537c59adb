package app.loader;

import app.error.AppException;
import app.media3.ItemList;

/**
 * Source of a time-ordered item list read page by page: each page holds up to {@code quantity}
 * items older than the given time (seconds; 0 for the newest items).
 */
public interface PageLoader {

    /**
     * To get the next page, pass the time of the oldest item already shown.
     */
    ItemList loadPage(int quantity, long beforeTimestampSeconds) throws AppException;
}
