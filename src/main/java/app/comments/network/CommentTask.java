package app.comments.network;

import app.auth2.AccessTokenRequester;
import app.concurrent.MainThreadExecutor;
import app.http.HttpRequest;
import app.network.Callback;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;

/**
 * Base of the comment requests. A task is built once and reused: its caller sets the request
 * fields, then hands the task to {@link #executor}; the response is parsed with
 * app.comments.CommentJsonParser and the outcome is posted back through {@link #config}.
 * <p>
 * Endpoints (host https://api.example/), all sent through the comment router's
 * AccessTokenRequester, which adds access_token:
 * <ul>
 * <li>GET comments/get_item_comments: item_id, start, quantity, sort (1 or 2, the screen's sort
 *     mode) - CommentThreadsTask</li>
 * <li>GET comments/get_comment_replies: comment_id - CommentRepliesTask</li>
 * <li>POST comments/post_comment: item_id, comment - SendCommentTask</li>
 * <li>POST comments/reply_comment: comment_id (the parent), item_id, comment -
 *     EditOrReplyCommentTask mode 1</li>
 * <li>POST comments/edit_comment: comment_id, comment - EditOrReplyCommentTask mode 0</li>
 * <li>POST comments/rate_comment: comment_id, vote (1 up, 2 down) - RateCommentTask</li>
 * <li>POST comments/report_comment: comment_id, reason, description - ReportCommentTask</li>
 * </ul>
 * The list and post endpoints answer with the comment objects CommentJsonParser reads; the rate
 * and report endpoints only with a status.
 */
public abstract class CommentTask implements Runnable {
    /**
     * Every endpoint is HOST plus a path, so HOST must keep its trailing slash.
     */
    public static final String HOST = "https://api.example/";
    public static final String GET_ITEM_COMMENTS = HOST + "comments/get_item_comments";
    public static final String GET_COMMENT_REPLIES = HOST + "comments/get_comment_replies";
    public static final String POST_COMMENT = HOST + "comments/post_comment";
    public static final String REPLY_COMMENT = HOST + "comments/reply_comment";
    public static final String EDIT_COMMENT = HOST + "comments/edit_comment";
    public static final String RATE_COMMENT = HOST + "comments/rate_comment";
    public static final String REPORT_COMMENT = HOST + "comments/report_comment";

    /** Runs the task itself. */
    public final MainThreadExecutor executor;
    /** Delivers the outcome on the main thread. */
    public final MainLooperExecutor config;
    /** The comment router; its target is the request client. */
    public final CallbackRouter router;

    /**
     * router.target must be an AccessTokenRequester, because send casts it and fails with
     * ClassCastException otherwise.
     */
    public CommentTask(MainThreadExecutor executor, MainLooperExecutor config, CallbackRouter router) {
        this.executor = executor;
        this.config = config;
        this.router = router;
    }

    /** Sends a request through the router's client. */
    public final void send(HttpRequest request, Callback callback) {
        ((AccessTokenRequester) this.router.target).enqueue(request, callback);
    }

    /**
     * Builds the POST form used by the post, reply, edit, rate and report endpoints.
     */
    public static HttpRequest post(String url) {
        HttpRequest request = new HttpRequest(url);
        request.method = "post";
        return request;
    }

    /** Queue view of a task's executor, for callers that enqueue the task itself. */
    public static final class Queue {
        public final MainThreadExecutor executor;

        public Queue(MainThreadExecutor executor) {
            this.executor = executor;
        }

        /**
         * Hands the task to the executor. Ordering is whatever that executor provides.
         */
        public void enqueue(Runnable task) {
            this.executor.execute(task);
        }
    }
}
