/*
 * Pairs an owner object with an integer kind and declares hooks for the stages of sending a
 * pending message: delay, start, retry, error, final failure and the send result.
 * DrawerVisibilityController creates one with kind 0 and puts it into
 * PendingMessageSender.listeners.
 */
package app.dispatch;

import app.error.ApiException;
import app.chat.model.Message2;
import app.chat.cache.PendingMessage;

public final class ChangeListener {
    public final int kind;
    public final Object owner;

    public ChangeListener(Object owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    private final void onDelay(long delay) {}

    private final void onSendResult(long messageId, String result, Message2 to, PendingMessage from) {}

    private final void onStart(PendingMessage message) {}

    private final void onRetry(PendingMessage message) {}

    private final void onError(PendingMessage message, ApiException exception) {}

    private final void onFailure(PendingMessage message, ApiException exception) {}
}
