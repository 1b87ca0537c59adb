/*
 * execute() hands the task to submit(), and run() then searches the repository for key and posts
 * one FeedResultDispatcher: code 4 with the tag list on success, code 5 with the NovaException on
 * failure.
 */
package app.tasks;

import java.util.List;

import app.cache.FeedResultDispatcher;
import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.search2.TagRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Searches the tags matching key off the main thread and posts the list (or the error) to value.
 */
public final class FetchByKeyTask extends DispatchedTask {

    public final TagRepository repository;
    /**
     * Read by run() when it runs, so set it before execute().
     */
    public String key;
    public ResultCallback2 value;

    public FetchByKeyTask(MainThreadExecutor mainExecutor, PostingExecutor executor, TagRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    public final void execute() {
        submit();
    }

    @Override
    public final void run() {
        try {
            List tags = this.repository.searchTags(this.key);
            post(new FeedResultDispatcher(4, this, tags));
        } catch (NovaException e) {
            // Only NovaException is caught; any other exception from searchTags leaves run()
            // without posting.
            post(new FeedResultDispatcher(5, this, e));
        }
    }
}
