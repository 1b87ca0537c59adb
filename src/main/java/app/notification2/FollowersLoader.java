/*
 * Fetches one page of follower or followed-user records by posting to a subscriptions endpoint on
 * the ApiSession held as the context's target. Callers set username, offset and quantity before
 * running it, because run copies them into locals at its start. The mode picks followers versus
 * followed users, and a null username picks the current account's list instead of a named user's.
 * The constructor's listener is wrapped with the context into a response handler, which is wrapped
 * again with the session and given to the client as the request's handler.
 */
package app.notification2;

import app.comments3.ApiResponse;
import app.concurrent.MainThreadExecutor;
import app.http.Callback;
import app.http.HttpRequest;
import app.media.MediaTaskHandler;
import app.network.RequestHandler;
import app.prefs.PrefsEditor;
import app.subscription.ApiSession;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;

public final class FollowersLoader implements Runnable {

    public final PrefsEditor context;
    public final MainLooperExecutor executor;
    public final MainThreadExecutor scheduler;
    public final Object listener;
    /**
     * Null switches both paths to the current-account endpoints, which send no username parameter.
     */
    public String username;
    /**
     * Offset and quantity are sent unchanged as request parameters; nothing here checks their
     * range.
     */
    public int offset;
    public int quantity;
    // 0 loads followers, any other value loads followed users
    public final int mode;
    public Object callback;

    public FollowersLoader(MainThreadExecutor scheduler, MainLooperExecutor executor, PrefsEditor context, int mode) {

        this.scheduler = scheduler;
        this.executor = executor;
        this.context = context;
        this.mode = mode;

        // Mode 0 gets a CallbackRouter and every other mode a Callback. Run casts the listener to
        // match its branch, so the mode and listener type must stay paired.
        switch (mode) {

            case 0:
                listener = new CallbackRouter(this, 22);
                return;

            default:
                listener = new Callback(this, 17);
        }
    }

    @Override
    public void run() {

        switch (mode) {

            // Followed-users path. It expects the Callback built for any mode but 0, and the
            // context's target must be an ApiSession.
            default:
                String username1 = this.username;
                int offset1 = this.offset;
                int quantity1 = this.quantity;
                Callback listener1 = (Callback) this.listener;
                PrefsEditor context1 = this.context;
                // This handler joins the context to the listener, and the request reaches it only
                // through the session wrapper built below.
                MediaTaskHandler response1 = new MediaTaskHandler(context1, 5, listener1, false);
                ApiSession session1 = (ApiSession) context1.target;
                RequestHandler requestHandler1 = session1.client;
                // A non-null username posts to get_users_followed_by_user with username, offset
                // and quantity, while null posts to get_users_followed_by_me with just offset and
                // quantity.
                if (username1 != null) {
                    HttpRequest request5 = new HttpRequest("https://api.example/subscriptions/get_users_followed_by_user");
                    request5.method = "post";
                    request5.addParam("username", username1);
                    request5.addParam("offset", offset1);
                    request5.addParam("quantity", quantity1);
                    requestHandler1.enqueue(request5, new MediaTaskHandler(session1, 6, response1, false));
                } else {
                    HttpRequest request6 = new HttpRequest("https://api.example/subscriptions/get_users_followed_by_me");
                    request6.method = "post";
                    request6.addParam("offset", offset1);
                    request6.addParam("quantity", quantity1);
                    requestHandler1.enqueue(request6, new PrefsEditor(session1, 6, response1, false));
                }
                return;

            case 0:
                String username = this.username;
                int offset = this.offset;
                int quantity = this.quantity;
                CallbackRouter listener = (CallbackRouter) this.listener;
                PrefsEditor context = this.context;
                // Same layering as the other path: the listener and context are wrapped first,
                // then that wrapper is wrapped with the session.
                ApiResponse response = new ApiResponse(5, context, listener);
                ApiSession session = (ApiSession) context.target;
                RequestHandler requestHandler0 = session.client;
                // A set username asks for that user's followers, and null asks for the current
                // account's followers.
                if (username != null) {
                    HttpRequest request3 = new HttpRequest("https://api.example/subscriptions/get_user_followers");
                    request3.method = "post";
                    request3.addParam("username", username);
                    request3.addParam("offset", offset);
                    request3.addParam("quantity", quantity);
                    requestHandler0.enqueue(request3, new ApiResponse(6, session, response));
                } else {
                    HttpRequest request4 = new HttpRequest("https://api.example/subscriptions/get_my_followers");
                    request4.method = "post";
                    request4.addParam("offset", offset);
                    request4.addParam("quantity", quantity);
                    requestHandler0.enqueue(request4, new MediaTaskHandler(session, 7, response, false));
                }
        }
    }
}
