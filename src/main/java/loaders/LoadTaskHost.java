package loaders;

import app.threading.PostingExecutor;
import app.threading.RunnableExecutor;

/**
 * Runs a loader's work on the worker executor; the loader's callbacks post their results back
 * through {@link #host} (the main-thread executor).
 */
public class LoadTaskHost {
    public final RunnableExecutor host;
    public final PostingExecutor worker;

    public LoadTaskHost(RunnableExecutor host, PostingExecutor worker) {
        this.host = host;
        this.worker = worker;
    }

    public void start(Runnable work) {
        worker.execute(work);
    }
}
