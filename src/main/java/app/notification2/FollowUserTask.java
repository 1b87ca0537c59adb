package app.notification2;

import core.ActionHandler;
import app.callback2.ItemCallback;
import app.concurrent.MainThreadExecutor;
import app.http.Callback;
import app.http.HttpRequest;
import app.prefs.PrefsEditor;
import app.subscription.ApiSession;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;
import meme.model.UserInfo;

/**
 * Sends a follow or unfollow request for one user, chosen by mode.
 */
public final class FollowUserTask implements Runnable {

    /**
     * Must be set before run; a null user throws NullPointerException when its name is read.
     */
    public UserInfo user;

    public final ItemCallback callback;

    public ItemCallback result;

    public final MainLooperExecutor executor;

    public final PrefsEditor context;

    public final KeywordFilter client;

    // 0 follows the user, any other value unfollows
    public final int mode;

    public FollowUserTask(MainThreadExecutor mainExecutor, MainLooperExecutor executor, PrefsEditor context, KeywordFilter client, int mode) {
        this.executor = executor;
        this.context = context;
        this.client = client;
        this.mode = mode;
        // Mode 0 gets an ActionHandler and every other mode a CallbackRouter. Run relies on this
        // pairing: the unfollow branch casts to CallbackRouter and the follow branch to
        // ActionHandler.
        switch (mode) {
            case 0:
                callback = new ActionHandler(this, 22);
                break;
            default:
                callback = new CallbackRouter(this, 23);
        }
    }

    @Override
    public void run() {
        switch (mode) {

            // Unfollow path. It expects the callback built for any mode but 0, and the context's
            // target must be an ApiSession.
            default:
                UserInfo user = this.user;
                CallbackRouter callback1 = (CallbackRouter) callback;
                PrefsEditor context = this.context;
                String username1 = user.name;
                ApiSession session1 = (ApiSession) context.target;
                HttpRequest request1 = new HttpRequest("https://api.example/subscriptions/unfollow_user");
                request1.method = "post";
                request1.addParam("username", username1);
                Callback listener1 = new Callback(callback1, 16);
                session1.client.enqueue(request1, listener1);

                return;

            // Follow path. The ActionHandler is wrapped in a CallbackRouter, so the response
            // reaches it through that router.
            case 0:
                UserInfo user0 = this.user;
                ActionHandler callback0 = (ActionHandler) callback;
                PrefsEditor context0 = this.context;
                String username0 = user0.name;
                ApiSession session0 = (ApiSession) context0.target;
                HttpRequest request0 = new HttpRequest("https://api.example/subscriptions/follow_user");
                request0.method = "post";
                request0.addParam("username", username0);
                callback1 = new CallbackRouter(callback0, 19);
                session0.client.enqueue(request0, callback1);
        }
    }
}
