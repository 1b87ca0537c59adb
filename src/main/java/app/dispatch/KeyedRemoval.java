/*
 * Removes the item identified by a long key from listening presenters when fanned out as a
 * ResultCallback2. A feed presenter positioned on that key resets its cursor to 0 and reloads. A
 * comment presenter drops the matching entry from its list and refreshes if attached.
 */
package app.dispatch;

import app.callback3.ResultCallback2;
import app.chat.conversation.CommentEntry;
import app.chat.conversation.CommentListPresenter;
import app.feed.FeedPresenter;

public final class KeyedRemoval implements ResultCallback2 {
    public final long key;

    public KeyedRemoval(final long key) {
        this.key = key;
    }

    @Override
    public final void onResult3(final ChangeListener listener) {
        final long key = this.key;
        switch (listener.kind) {
            case 0: {
                break;
            }
            case 1: {
                final FeedPresenter feedPresenter = (FeedPresenter)listener.owner;
                // Only an exact cursor match reacts: with key 42, cursor 42 resets to 0 and
                // reloads, while cursor 7 is left alone.
                if (feedPresenter.cursor == key) {
                    feedPresenter.cursor = 0L;
                    feedPresenter.reload();
                }
                break;
            }
            default: {
                final CommentListPresenter commentListPresenter = (CommentListPresenter)listener.owner;
                // An unknown key removes nothing, but the refresh below still runs when attached.
                final CommentEntry commentEntry = commentListPresenter.itemsById.get(key);
                if (commentEntry != null) {
                    commentListPresenter.comments.remove(commentEntry);
                }
                if (commentListPresenter.attached) {
                    commentListPresenter.refreshList();
                }
            }
        }
    }
}
