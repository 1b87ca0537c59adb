package app.chat;

import app.dispatch.DispatchRunnable;
import app.dispatch.MultiCallback;
import app.push.PushMessageFilter;
import app.push.PushRegistrar;

import java.util.ArrayList;

/**
 * The app's push subscription: keeps the push registration of the device up to date through the
 * registrar and offers each received push to its filters (chat messages, new feed content).
 */
public final class ChatSubscription {
    public final PushRegistrar registrar;
    public final ArrayList<PushMessageFilter> filters = new ArrayList<>();
    public final CallbackRegistry dispatcher;
    /** True while a registration refresh runs; cleared by the refresh's callback (onFinished). */
    public boolean started;

    public ChatSubscription(PushRegistrar registrar, ChatPushHandler chatHandler, PushMessageFilter feedHandler,
            CallbackRegistry dispatcher) {
        this.registrar = registrar;
        this.dispatcher = dispatcher;
        this.filters.add(chatHandler);
        this.filters.add(feedHandler);
        // Registers itself so dispatch can start it later; a second subscription built on the same
        // registry replaces this one.
        dispatcher.subscription = this;
    }

    /**
     * Starts a registration refresh on the main thread unless one is running. The
     * refresh compares the stored registration with the current token and session.
     */
    public final void start() {
        // A refresh that is already running covers the current token and session.
        if (this.started) {
            return;
        }
        // Set before posting, so a second call made before the refresh ends is ignored.
        this.started = true;
        // The MultiCallback is given this subscription so the refresh's end can clear started.
        this.registrar.postToMain(new DispatchRunnable(15, this.registrar, new MultiCallback(this, 0)));
    }

    /** A new push token invalidates the stored registration, so it is refreshed. */
    public final void onNewToken() {
        start();
    }
}
