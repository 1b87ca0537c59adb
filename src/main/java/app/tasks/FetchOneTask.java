/*
 * Same flow as the tag search but over users: execute() calls submit(), and run() passes query to
 * searchUsers and posts a FeedResultDispatcher, code 7 carrying the user list or code 8 carrying
 * the NovaException.
 */
package app.tasks;

import java.util.List;

import app.cache.FeedResultDispatcher;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.search.ResultDispatcher;
import app.search2.UserRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Searches the users matching query off the main thread and posts the list (or the error) to
 * value.
 */
public final class FetchOneTask extends DispatchedTask {

    public final UserRepository repository;
    /**
     * Read inside run(), so it must be set before execute().
     */
    public String query;
    public ResultDispatcher value;

    public FetchOneTask(MainThreadExecutor mainExecutor, PostingExecutor executor, UserRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    public final void execute() {
        submit();
    }

    @Override
    public final void run() {
        try {
            List users = this.repository.searchUsers(this.query);
            post(new FeedResultDispatcher(7, this, users));
        } catch (NovaException e) {
            // Any exception other than NovaException escapes run() and nothing is posted.
            post(new FeedResultDispatcher(8, this, e));
        }
    }
}
