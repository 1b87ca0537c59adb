package votes;

import android.util.Log;

import app.cache.FeedFetchTask;
import app.error.NovaException;
import app.media4.MediaItem;

import async.ResultCallback;

import java.util.List;

/**
 * Helper of the background notification jobs, by kind:
 * <ul>
 *   <li>8: fetches the item of the week (the top item of the week) for the weekly
 *       notification, synchronously on the job's thread;</li>
 *   <li>7: receives the outcome of the news-feed sync that the notification service runs.</li>
 * </ul>
 */
public final class VoteHandler implements ResultCallback {
    private static final String TAG = "VoteHandler";
    /** fetchTopItems period value of "Week" (period codes are value - 1). */
    private static final int PERIOD_WEEK = 2;

    public final Object target;
    public final int kind;

    public VoteHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    /** The top item of the week, or null when the server has none. */
    public MediaItem fetchItem() throws NovaException {
        // Valid only for kind 8, whose target is a FeedFetchTask. Any other target throws
        // ClassCastException.
        FeedFetchTask task = (FeedFetchTask) target;
        List items = task.fetcher.fetchTopItems(PERIOD_WEEK, 0, 1);
        // A null list and an empty list both mean there is no item this week.
        if (items == null || items.isEmpty()) {
            return null;
        }
        // Only the first item of the list is used.
        return (MediaItem) items.get(0);
    }

    @Override
    public void onSuccess(Object result) {
        // For kind 7 the sync outcome is only logged; nothing else happens here.
        Log.d(TAG, "news feed sync done");
    }

    @Override
    public void onFailure(Object error) {
        Log.w(TAG, "news feed sync failed: " + error);
    }
}
