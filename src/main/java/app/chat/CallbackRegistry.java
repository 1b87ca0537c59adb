package app.chat;

import android.os.Handler;
import android.os.Looper;

import app.util2.AccountController;

/**
 * Hands work of the chat push subscription over to the main thread. The subscription registers
 * itself here when it is built; the account is the one whose push registration it keeps.
 */
public final class CallbackRegistry {
    public final AccountController account;
    public final Handler mainHandler = new Handler(Looper.getMainLooper());
    public ChatSubscription subscription;

    public CallbackRegistry(AccountController account) {
        this.account = account;
    }

    /**
     * Posts a start of the registered subscription to the main thread. The payload that caused the
     * hand-off is not needed by start.
     */
    public final void dispatch(Object payload) {
        // Read once, so the posted task starts the subscription registered now, even if the field
        // changes before it runs.
        final ChatSubscription target = this.subscription;
        // Before a subscription registers, dispatches are dropped, not queued.
        if (target != null) {
            // Posted so start runs on the main thread, where its unsynchronized check of started
            // is not raced by other dispatches.
            this.mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    target.start();
                }
            });
        }
    }
}
