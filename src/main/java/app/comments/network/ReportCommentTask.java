package app.comments.network;

import android.content.Context;

import app.concurrent.MainThreadExecutor;
import app.http.HttpRequest;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;
import core.ActionHandler;

/**
 * Reports a comment with a reason and a free description; {@link #callback} is told the outcome
 * (onComplete or onError2) on {@link #config}.
 */
public final class ReportCommentTask extends CommentTask {
    /**
     * Set all four request fields before run(); reason and description are added as given.
     */
    public long commentId;
    public String reason;
    public String description;
    public CallbackRouter callback;
    public final Queue store;
    public final Context context;

    public ReportCommentTask(MainThreadExecutor executor, MainLooperExecutor config, CallbackRouter router, Context context) {
        super(executor, config, router);
        // The queue runs on the same executor the task was given.
        this.store = new Queue(executor);
        // Only the application context is kept, so the task does not hold on to an activity.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        HttpRequest request = post(REPORT_COMMENT);
        request.addParam("comment_id", String.valueOf(this.commentId));
        request.addParam("reason", this.reason);
        request.addParam("description", this.description);
        // ActionHandler type 12 finds this task in the holder's b.
        A5.c holder = new A5.c(this.context);
        holder.b = this;
        // The callback is reached through the holder, not through this task directly.
        send(request, new ActionHandler(holder, 12));
    }
}
