/*
 * Runs RandomItemsLoader for the current page field and posts the outcome as a TaskMessage. A
 * message tagged 5 carries the RandomItemsResult, and one tagged 6 carries the NovaException.
 */
package app.random;

import app.callback.ResultCallback2;
import app.concurrent.MainThreadExecutor;
import app.error.NovaException;
import app.messages.TaskMessage;
import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

public final class RandomItemsTask extends DispatchedTask {

    public final RandomItemsLoader loader;
    /**
     * run reads page when it starts, so the page must be set beforehand; it defaults to 0.
     */
    public int page;
    public ResultCallback2 fragmentResult;

    public RandomItemsTask(
            MainThreadExecutor mainThreadExecutor,
            PostingExecutor postingExecutor,
            RandomItemsLoader loader
    ) {
        super(mainThreadExecutor, postingExecutor);
        this.loader = loader;
    }

    @Override
    public final void run() {
        try {
            RandomItemsResult result = loader.fetchRandomItems(page);
            post(new TaskMessage(5, this, result));
        } catch (NovaException exception) {
            // Only NovaException is caught. Any other exception thrown by the loader leaves run
            // without posting a message.
            post(new TaskMessage(6, this, exception));
        }
    }
}
