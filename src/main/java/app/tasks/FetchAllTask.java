package app.tasks;

import java.util.ArrayList;
import java.util.List;

import app.cache.FeedResultDispatcher;
import app.comments2.CommentRepository;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.search2.TagRepository;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

/**
 * Loads a whole list off the main thread and posts it back: with a TagRepository the popular tags
 * (to source, a ResultDispatcher), with a CommentRepository the user's comments (to store, a
 * CallbackRouter). Set the receiver, then call execute() (or start()).
 */
public final class FetchAllTask extends DispatchedTask {

    /**
     * Typed Object because it is one of two repositories; run picks the branch by its type.
     */
    public final Object repository;
    /** Receiver of the popular tags. */
    public Object source;
    /** Receiver of the comments. */
    public Object store;

    public FetchAllTask(MainThreadExecutor mainExecutor, PostingExecutor executor, TagRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    public FetchAllTask(MainThreadExecutor mainExecutor, PostingExecutor executor, CommentRepository repository) {
        super(mainExecutor, executor);
        this.repository = repository;
    }

    public final void execute() {
        submit();
    }

    /**
     * Same as execute.
     */
    public final void start() {
        submit();
    }

    @Override
    public final void run() {
        // Anything other than a TagRepository is taken as a CommentRepository; the constructors
        // accept only these two.
        if (this.repository instanceof TagRepository) {
            try {
                List tags = ((TagRepository) this.repository).getPopularTags();
                // Kinds 2 and 3 send the tags or the error to source.
                post(new FeedResultDispatcher(2, this, tags));
            } catch (NovaException e) {
                post(new FeedResultDispatcher(3, this, e));
            }
        } else {
            try {
                ArrayList comments = ((CommentRepository) this.repository).fetchUserComments();
                // Kinds 21 and 22 send the comments or the error to store.
                post(new FeedResultDispatcher(21, this, comments));
            } catch (NovaException e) {
                post(new FeedResultDispatcher(22, this, e));
            }
        }
    }
}
