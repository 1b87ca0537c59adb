package app.feed;

import app.chat.cache.PendingMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * Result of a chat database task for a {@link FeedPresenter}; kind says which:
 * <ul>
 * <li>0: the messages still waiting to be sent, shown after the loaded history as unsent
 * messages of the signed-in user.</li>
 * </ul>
 */
public final class PresenterCallback implements FeedResultCallback {
    public final Object target;
    public final int kind;

    public PresenterCallback(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public void onResult(Object result) {
        switch (kind) {
            case 0:
            // Every kind is handled as 0.
            default: {
                FeedPresenter presenter = (FeedPresenter) target;
                presenter.fetchingRecent = false;
                ArrayList<HistoryItem> extraItems = presenter.extraItems;
                // Cleared first, so each result replaces the pending rows instead of adding to
                // them.
                extraItems.clear();
                // The result must be a List of PendingMessage; null or any other type throws here.
                for (PendingMessage message : (List<PendingMessage>) result) {
                    // Pending messages have no server date yet and are not sent.
                    extraItems.add(new HistoryItem(message.id, 2, message.messageBody, null, false));
                }
                presenter.updateAdapter();
                return;
            }
        }
    }
}
