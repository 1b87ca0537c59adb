package app.threading;

import android.os.Handler;
import android.os.Looper;

/**
 * Posting executor that delivers every task on the main thread, after the current message.
 */
public final class DefaultPostingExecutor implements PostingExecutor {

    private final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public final void execute(Runnable task) {
        this.handler.post(task);
    }

    public final void post(Runnable task) {
        execute(task);
    }
}
