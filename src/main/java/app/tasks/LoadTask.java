package app.tasks;

import app.cache.FeedResultDispatcher;
import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.keys.CaseInsensitivePair;
import app.search2.UserRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Looks a user up by name off the main thread (which also records it as recently picked) and
 * posts the (name, avatar URL) pair, or the error, to value.
 */
public final class LoadTask extends DispatchedTask {

    public final UserRepository repository;
    /**
     * query must be set before execute(), because run() reads it only when the task runs.
     */
    public String query;
    public ResultCallback2 value;

    public LoadTask(MainThreadExecutor mainExecutor, PostingExecutor executor, UserRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    public final void execute() {
        submit();
    }

    @Override
    public final void run() {
        try {
            CaseInsensitivePair user = this.repository.getUserWithAvatar(this.query);
            // Only NovaException is caught. Any other exception thrown by getUserWithAvatar leaves
            // run(), and no result is posted.
            post(new FeedResultDispatcher(11, this, user));
        } catch (NovaException e) {
            post(new FeedResultDispatcher(12, this, e));
        }
    }
}
