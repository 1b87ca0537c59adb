package loading;

import app.concurrent.MainThreadExecutor;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;
import app.uploads.data.UploadedItemsLoader;

import app.callback.ResultCallback2;

import async.ResultCallback;

/**
 * Loads one page of the user's uploads with their feedback. The caller sets the callback and
 * the position, then starts the task: load() from offset, refresh() from the first item, or
 * submit() (the task's own start) from page. The page is fetched by the task and the callback
 * is told through the posting executor (onSuccess with the FeedbackResult, or onFailure with
 * the error).
 */
public class FeedbackState extends DispatchedTask {
    public final UploadedItemsLoader loader;

    /**
     * Told the outcome: an async.ResultCallback or an app.callback.ResultCallback2 (both have
     * onSuccess/onFailure).
     */
    public Object callback;
    /** Offset of the first item to load, for {@link #load()}. */
    public int offset;
    /** Offset of the first item to load when the task is started with submit(). */
    public int page;
    /** Number of items loaded so far; {@link #refresh()} resets it. */
    public int count;
    /** Offset chosen by load()/refresh() for the next run; -1 to use page. */
    private int start = -1;

    public FeedbackState(MainThreadExecutor mainThread, PostingExecutor worker, UploadedItemsLoader loader) {
        super(mainThread, worker);
        this.loader = loader;
    }

    /** Loads the page at {@link #offset}. */
    public void load() {
        // run() consumes start, so a later plain submit() falls back to page.
        start = offset;
        submit();
    }

    /** Loads again from the first item. */
    public void refresh() {
        // Resets count and offset as well, so paging starts over from the first item.
        count = 0;
        offset = 0;
        start = 0;
        submit();
    }

    @Override
    public void run() {
        // start is read and then cleared, so each load() or refresh() affects only the run it
        // started.
        int from = start >= 0 ? start : page;
        start = -1;
        // The callback is captured now; the caller may set another one for its next load.
        final Object target = callback;
        try {
            // Any exception from loadPage is delivered as a failure instead of escaping the task.
            final Object result = loader.loadPage(from);
            post(new Runnable() {
                @Override
                public void run() {
                    // The result is delivered through the posting executor to the callback
                    // captured above, not the current field.
                    deliver(target, true, result);
                }
            });
        } catch (final Exception e) {
            post(new Runnable() {
                @Override
                public void run() {
                    deliver(target, false, e);
                }
            });
        }
    }

    /**
     * A null target, or one that is neither callback type, is silently ignored.
     */
    public static void deliver(Object target, boolean success, Object value) {
        if (target instanceof ResultCallback) {
            ResultCallback callback = (ResultCallback) target;
            if (success) {
                callback.onSuccess(value);
            } else {
                callback.onFailure(value);
            }
        } else if (target instanceof ResultCallback2) {
            ResultCallback2 callback = (ResultCallback2) target;
            if (success) {
                callback.onSuccess(value);
            } else {
                callback.onFailure(value);
            }
        }
    }
}
