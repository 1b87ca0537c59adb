/*
 * Requests an older page of history as the user nears the end of the list. On each scroll it
 * checks whether ten or fewer items remain past the last visible position. If they do, the
 * presenter's first item has an id above 1, and updates are not paused, it pauses the presenter.
 * It then posts a UserLoadTask to the main thread with the presenter's cursor and that first
 * item's id. The cast to the app.feed subclass means any other subclass would fail when this runs.
 */
package app.list;

import app.dispatch.MessageDispatcher;
import app.dispatch.UserLoadTask;
import app.feed.FeedPresenter;
import app.feed.HistoryItem;
import app.settings.CallbackRouter;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

public abstract class EndlessScrollListener
        extends RecyclerView.OnScrollListener {
    public final LinearLayoutManager layoutManager;
    /**
     * The number of items that may remain beyond the last visible one before another page is
     * requested.
     */
    public final int visibleThreshold = 10;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    @Override
    public final void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        int lastVisible;
        // Example: with 50 items and last visible position 40, 50 > 50 is false, so a load is
        // considered; at position 39 it is not.
        if (!(this.layoutManager.getItemCount()
                > (lastVisible = this.layoutManager.findLastVisibleItemPosition())
                + visibleThreshold)) {
            FeedPresenter loader =
                ((app.feed.EndlessScrollListener) this).owner.loader;
            ArrayList items = loader.items;
            if (!(items.isEmpty())
                    && ((HistoryItem) items.get(0)).id > 1L && !loader.updatesPaused) {
                loader.setPaused(true);
                if (!items.isEmpty()) {
                    long oldestId = ((HistoryItem) items.get(0)).id;
                    long cursor = loader.cursor;
                    CallbackRouter callback = new CallbackRouter(loader, 9);
                    MessageDispatcher dispatcher = loader.loader;
                    dispatcher.getClass();
                    dispatcher.postToMain(new UserLoadTask(dispatcher, cursor, oldestId, callback));
                }
            }

        }
    }
}
