package handlers;

import async.ResultCallback;

/**
 * Receives the outcome of a removal that nobody waits for on screen; keeps the last result or
 * error so it can be inspected later.
 */
public final class PendingCallback implements ResultCallback {
    public volatile boolean done;
    public volatile Object result;
    public volatile Object error;

    @Override
    public void onSuccess(Object result) {
        // done is written last. Since all three fields are volatile, a reader that sees done as
        // true also sees that call's result and error.
        this.result = result;
        this.error = null;
        this.done = true;
    }

    @Override
    public void onFailure(Object error) {
        // The other outcome is cleared, so only the last call's value is kept.
        this.error = error;
        this.result = null;
        this.done = true;
    }
}
