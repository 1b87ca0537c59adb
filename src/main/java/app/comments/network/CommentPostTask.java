package app.comments.network;

import app.concurrent.MainThreadExecutor;
import app.http.HttpRequest;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;
import core.ActionHandler;

/**
 * Sends a comment text and gets the stored comment back. The result arrives on {@link #config} as
 * a FeedResultDispatcher of kind 13 (14 on failure), which reports to {@link #callback}, the
 * submitter's result handler.
 */
public abstract class CommentPostTask extends CommentTask {
    public String text;
    public ActionHandler callback;

    public CommentPostTask(MainThreadExecutor executor, MainLooperExecutor config, CallbackRouter router) {
        super(executor, config, router);
    }

    /** The request for the current fields, text not yet added. */
    public abstract HttpRequest buildRequest();

    @Override
    public final void run() {
        // buildRequest runs on every run, so a reused task sends whatever fields it holds at that
        // moment.
        HttpRequest request = buildRequest();
        // text is added here, after buildRequest, so implementations leave it out.
        request.addParam("comment", this.text);
        // Kind 12 parses the comment and posts it through the inner router, whose target is this
        // task.
        CallbackRouter owner = new CallbackRouter(this, 12);
        send(request, new CallbackRouter(owner, 12));
    }
}
