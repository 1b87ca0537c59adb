package app.feedback;

import app.entries.EntryCallback;
import app.error.AppException;
import app.error.NovaException;
import app.feed2.FeedTracker;

/**
 * Links a news-feed screen (or a tab controller) to the requests it starts: listeners read the
 * screen back from {@link #target}, and the outcome of an entries request is handed to the screen
 * when it takes entry results ({@link EntryCallback}).
 */
public final class FeedbackHost {

    public final Object target;

    public FeedbackHost(Object target) {
        this.target = target;
    }

    /** Entries loaded. A screen that is not an EntryCallback has nothing to show them in. */
    public void onLoaded(FeedTracker entries) {
        if (this.target instanceof EntryCallback) {
            ((EntryCallback) this.target).onEntriesLoaded(entries);
        }
    }

    public void onLoadFailed(NovaException error) {
        if (this.target instanceof EntryCallback) {
            AppException appError = error instanceof AppException
                    ? (AppException) error
                    : new AppException(error.errorCode, error);
            ((EntryCallback) this.target).onError(appError);
        }
    }
}
