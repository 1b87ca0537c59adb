package app.feed;

import android.os.Handler;
import android.os.Looper;

import app.callback2.ItemCallback;

/**
 * Periodic refresh of a chat history screen: while posted on {@link #MAIN_HANDLER}, {@link #notifier}
 * tells the listener every {@link #INTERVAL} ms that it is time to refresh. The screen posts the
 * notifier when it resumes and removes it when it pauses.
 */
public final class ResultDispatcher {
    /** Handler of the main looper; the notifier and the listener run on the main thread. */
    public static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    /** Time between two refreshes, in ms. */
    public static final long INTERVAL = 30000;

    /** Told of each refresh through onComplete; null until the screen's presenter sets it. */
    public ItemCallback listener;

    /** Notifies the listener, then posts itself again for the next refresh. */
    public final Runnable notifier = new Runnable() {
        @Override
        public void run() {
            // Read once, so the check and the call see the same listener.
            ItemCallback listener = ResultDispatcher.this.listener;
            if (listener != null) {
                listener.onComplete();
            }
            // Reposts even without a listener, so the chain runs until it is removed; posting the
            // notifier again without removing it starts a second chain and doubles the rate.
            MAIN_HANDLER.postDelayed(this, INTERVAL);
        }
    };
}
