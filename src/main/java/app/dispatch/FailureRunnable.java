package app.dispatch;

import app.http.Callback;
import app.error.RequestException;

/**
 * Delivers a failure to a callback where the runnable is dispatched (e.g. the main thread).
 */
public final class FailureRunnable implements Runnable {
    public final Callback callback;
    public final RequestException error;

    public FailureRunnable(Callback callback, RequestException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public void run() {
        // callback must not be null; error is passed on exactly as given.
        callback.onFailure(error);
    }
}
