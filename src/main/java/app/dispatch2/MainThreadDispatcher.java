/*
 * Starts the delegate subscription right away when the caller is on the Android main looper thread
 * or passes justThisThread. Otherwise, unless the subscription is already started, it hands a new
 * CommentJsonParser to the subscription's dispatcher.
 */
package app.dispatch2;

import app.chat.ChatSubscription;
import app.comments.CommentJsonParser;

import android.os.Looper;

public final class MainThreadDispatcher {
    
    public final ChatSubscription delegate;
    
    public MainThreadDispatcher(ChatSubscription delegate) {
        this.delegate = delegate;
    }
    
    public void dispatch(boolean justThisThread) {
        boolean inMainThread = Looper.myLooper() == Looper.getMainLooper();
        if (justThisThread || inMainThread) {
            // When neither condition holds, the started flag is set only for the length of the
            // hand-off and is false again once dispatch returns.
            delegate.start();
        } else if (!delegate.started) {
            // guard against re-entrant dispatch while handing off
            delegate.started = true;
            delegate.dispatcher.dispatch(new CommentJsonParser());
            delegate.started = false;
        }
    }
}
