package v5;

import app.callback.ResultCallback2;
import app.tagfeed.TagItemsFetchTask;

/**
 * Hands the outcome of a tag feed fetch to the task's callback on the main thread: kind 3 the
 * loaded items (onSuccess), kind 4 the error (onFailure).
 */
public final class ResultMessage implements Runnable {
    public final int kind;
    public final TagItemsFetchTask task;
    public final Object payload;

    public ResultMessage(int kind, TagItemsFetchTask task, Object payload) {
        this.kind = kind;
        this.task = task;
        this.payload = payload;
    }

    @Override
    public void run() {
        ResultCallback2 callback = task.callback;
        // If the task's callback is null, the result is dropped.
        if (callback == null) {
            return;
        }
        // Any kind other than 3 goes to onFailure, not only kind 4.
        if (kind == 3) {
            callback.onSuccess(payload);
        } else {
            callback.onFailure(payload);
        }
    }
}
