package app.tasks;

import java.util.ArrayList;

import app.cache.FeedResultDispatcher;
import app.concurrent.MainThreadExecutor;
import app.search.ResultDispatcher;
import app.search2.UserRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Reads the recently picked users off the main thread and posts a copy of the list to result.
 */
public final class CopyListTask extends DispatchedTask {

    public final UserRepository repository;
    public ResultDispatcher result;

    public CopyListTask(MainThreadExecutor mainExecutor, PostingExecutor executor, UserRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    /**
     * Only submits: run happens on the executor and the result is posted back through the
     * main-thread executor.
     */
    public final void execute() {
        submit();
    }

    @Override
    public final void run() {
        // A copy, so later changes of the store do not reach the shown list.
        ArrayList users = new ArrayList(this.repository.recentUserStore.getRecentUsers());
        // Kind 6 delivers this copy to result.
        post(new FeedResultDispatcher(6, this, users));
    }
}
