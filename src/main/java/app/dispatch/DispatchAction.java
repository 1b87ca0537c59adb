package app.dispatch;

import app.feed.FeedPresenter;

/**
 * Deferred action of the chat screens, chosen by kind:
 * <ul>
 * <li>0: sends the messages still waiting in a PendingMessageSender (network work, so it is
 * submitted to a background executor);</li>
 * <li>1: re-evaluates a DrawerVisibilityController's listener registration;</li>
 * <li>4: ends a feed presenter's loading state once its first pages have arrived; a first load
 * that brought nothing (it failed: a room always holds a message) leaves the content hidden;
 * PageLoadCallback shows the error.</li>
 * </ul>
 */
public final class DispatchAction implements Runnable {
    public final Object target;
    public final int kind;

    public DispatchAction(Object target, int kind) {
        // Only kinds 0, 1 and 4 get past this check, so run's default branch is only ever reached
        // by kind 4.
        if (kind != 0 && kind != 1 && kind != 4) {
            throw new IllegalArgumentException("Unknown kind " + kind);
        }
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void run() {
        switch (kind) {
            case 0:
                ((PendingMessageSender) target).flushPendingMessages();
                break;
            case 1:
                ((DrawerVisibilityController) target).updateRegistration();
                break;
            case 4:
            // Default shares kind 4's branch. With an empty list, loading stays on and the content
            // stays hidden.
            default:
                if (!((FeedPresenter) target).items.isEmpty()) {
                    ((FeedPresenter) target).setLoading(false);
                }
                break;
        }
    }
}
