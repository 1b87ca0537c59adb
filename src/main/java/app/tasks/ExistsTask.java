/*
 * Runs one tag lookup off the main thread. run searches repository for query and compares each
 * result's name with query, ignoring case. It posts kind 9 with a NamedFlag or kind 10 with the
 * NovaException. Set query before execute, because run reads it.
 */
package app.tasks;

import java.util.List;

import app.cache.FeedResultDispatcher;
import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.keys.CaseInsensitiveName;
import app.keys.NamedFlag;
import app.search2.TagRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Checks off the main thread whether a tag named query exists (a search returns it, ignoring
 * case) and posts the answer as NamedFlag(query, exists), or the error, to status.
 */
public final class ExistsTask extends DispatchedTask {

    public final TagRepository repository;
    public String query;
    public ResultCallback2 status;

    public ExistsTask(MainThreadExecutor mainExecutor, PostingExecutor executor, TagRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    public final void execute() {
        submit();
    }

    @Override
    public final void run() {
        // query is read once, so the search, the comparison and the posted flag all use the same
        // name.
        String name = this.query;
        try {
            List tags = this.repository.searchTags(name);
            boolean exists = false;
            for (Object tag : tags) {
                // Results that are not CaseInsensitiveName are compared by their string form; a
                // null name never matches.
                String tagName = tag instanceof CaseInsensitiveName ? ((CaseInsensitiveName) tag).name : String.valueOf(tag);
                if (tagName != null && tagName.equalsIgnoreCase(name)) {
                    exists = true;
                    break;
                }
            }
            post(new FeedResultDispatcher(9, this, new NamedFlag(name, exists)));
        } catch (NovaException e) {
            post(new FeedResultDispatcher(10, this, e));
        }
    }
}
