package app.feed;

import androidx.recyclerview.widget.DiffUtil;

import java.util.List;

/**
 * Compares the messages a FeedAdapter shows with the new list, so only the changed rows are
 * updated: rows are the same message when id and delivery state match, and unchanged when all
 * their fields are equal.
 */
public final class FeedDiffCallback extends DiffUtil.Callback {
    public final FeedAdapter adapter;
    public final List oldItems;
    public final List newItems;

    public FeedDiffCallback(FeedAdapter adapter, List oldItems, List newItems) {
        this.adapter = adapter;
        this.oldItems = oldItems;
        this.newItems = newItems;
    }

    @Override
    public int getOldListSize() {
        return oldItems.size();
    }

    @Override
    public int getNewListSize() {
        return newItems.size();
    }

    @Override
    public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
        // Delivery state is part of identity, so a message that becomes sent is treated as removed
        // and reinserted, not as changed.
        return ((HistoryItem) oldItems.get(oldItemPosition)).isSameItem((HistoryItem) newItems.get(newItemPosition));
    }

    @Override
    public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
        // A full field comparison through HistoryItem.equals decides whether a matched row is
        // rebound.
        return oldItems.get(oldItemPosition).equals(newItems.get(newItemPosition));
    }
}
