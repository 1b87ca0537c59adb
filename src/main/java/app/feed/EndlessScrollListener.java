package app.feed;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * Scroll listener of a message-list screen: when the list nears its end the screen's presenter
 * loads the next older page.
 */
public final class EndlessScrollListener extends app.list.EndlessScrollListener {
    /**
     * The screen whose presenter loads the next page; it is held for as long as the listener
     * lives.
     */
    public final FeedListFragment owner;

    public EndlessScrollListener(LinearLayoutManager layoutManager, FeedListFragment owner) {
        super(layoutManager);
        this.owner = owner;
    }
}
