package requests;

import app.concurrent.MainThreadExecutor;
import app.error.RequestException;
import app.moderation.ModerationApi;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

import async.ResultCallback;

/**
 * Sends the moderation decision (kind: the vote) on one item of the moderation queue, then
 * tells the callback: onSuccess with the item id, or onFailure with the error.
 */
public final class RemoveTask extends DispatchedTask {
    public final ModerationApi repository;
    public long id;
    public int kind;
    public ResultCallback callback;

    public RemoveTask(MainThreadExecutor scheduler, PostingExecutor executor, ModerationApi repository) {
        super(scheduler, executor);
        this.repository = repository;
    }

    public void execute() {
        submit();
    }

    @Override
    public void run() {
        final ResultCallback target = callback;
        final long itemId = id;
        try {
            repository.moderateItem(kind, itemId);
            post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onSuccess(itemId);
                    }
                }
            });
        } catch (final RequestException e) {
            post(new Runnable() {
                @Override
                public void run() {
                    if (target != null) {
                        target.onFailure(e);
                    }
                }
            });
        }
    }
}
