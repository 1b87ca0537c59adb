package app.entries;

import app.error.AppException;
import app.feed2.FeedTracker;

/**
 * Receives the outcome of an entry sync: the loaded entries, or the error that stopped it.
 */
public interface EntryCallback {
    void onEntriesLoaded(FeedTracker entries);

    /**
     * error is a RequestException, so its errorCode or code gives the failure's number.
     */
    void onError(AppException error);
}
