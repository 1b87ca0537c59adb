/*
 * Base for comment-sending controllers. submitText reads text from the host fragment's emoticon
 * keyboard, disables input and the send button, and shows loading. It then leaves the network call
 * to a subclass's doSubmit, passing resultListener as the handler. onStart turns the send button
 * and input back on and registers postSubmitRunnable in the set held by pendingRetries.
 */
package app.post;

import app.comments3.BaseCommentsFragment;
import app.entry.ViewHolder;
import app.http.Callback;
import core.ActionHandler;
import core.StringResolver;

import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;

import java.util.HashSet;
import java.util.Random;

public abstract class CommentSubmitter {
    public final NodeListener host;
    public final StringResolver keyboardHolder;
    public final ActionHandler resultListener = new ActionHandler(this, 17);
    public final Callback dispatcher;
    public final Random random = new Random();
    public final Callback pendingRetries;
    public final ItemWrapper postSubmitRunnable = new ItemWrapper(this, 0);
    public long lastSubmitTime;

    public CommentSubmitter(final NodeListener postFragment, final StringResolver emoticonKeyboardHolder, final Callback callback, final Callback hashSet) {
        host = postFragment;
        keyboardHolder = emoticonKeyboardHolder;
        dispatcher = callback;
        pendingRetries = hashSet;
    }

    /**
     * Called only with text of 3 or more characters, after input has been disabled.
     */
    public abstract void doSubmit(String text, ActionHandler handler);

    public void onStart() {
        // host must be a BaseCommentsFragment, or this cast, like the one in submitText, throws
        // ClassCastException.
        BaseCommentsFragment baseCommentsFragment = (BaseCommentsFragment) this.host;
        ViewHolder keyboardViews = baseCommentsFragment.keyboardViews;
        if (keyboardViews != null) {
            ((EmoticonKeyboard) keyboardViews.primaryView).setSendButtonEnabled(true);
        }
        // Input is re-enabled even when keyboardViews is null.
        baseCommentsFragment.setInputEnabled(true);
        // pendingRetries.target is cast to HashSet, so repeated onStart calls add this same
        // wrapper only once.
        ItemWrapper runnable = this.postSubmitRunnable;
        ((HashSet) this.pendingRetries.target).add(runnable);
    }

    // Sends the typed text once it has at least three characters, locking the input meanwhile.
    public final void submitText() {
        BaseCommentsFragment baseCommentsFragment = (BaseCommentsFragment) this.host;
        ViewHolder keyboardViews = baseCommentsFragment.keyboardViews;
        // With no keyboard the text is "", which fails the length check, so nothing is sent.
        String text = keyboardViews == null ? "" : ((EmoticonKeyboard) keyboardViews.primaryView).getEditText().getText().toString();
        // Example: "ok" (2 characters) is ignored and input stays enabled, while "yes" is sent.
        if (text.length() >= 3) {
            ViewHolder currentViews = baseCommentsFragment.keyboardViews;
            if (currentViews != null) {
                ((EmoticonKeyboard) currentViews.primaryView).setSendButtonEnabled(false);
            }
            baseCommentsFragment.setInputEnabled(false);
            ((EmoticonKeyboard) baseCommentsFragment.keyboardViews.primaryView).setLoading(true);
            // Nothing here turns input back on; onStart sets it enabled again.
            doSubmit(text, this.resultListener);
        }
    }
}
