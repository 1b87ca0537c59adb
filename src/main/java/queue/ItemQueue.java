/*
 * Keeps a list of items that UploadedItemsFragment shows one at a time, with action buttons for
 * the first. load asks for 40 more through the shared PageLoadTask, whose listener is onRetry.
 * showNext draws the first item, or an error or empty message, and preloads the next two images.
 * onItemRemoved drops an acted-on item, shows the next, refills when few are left and submits a
 * CacheSaveTask for the removed id.
 */
package queue;

import app.http.Callback;
import app.api.ApiError;
import async.ResultCallback;
import core.ActionHandler;
import core.StringResolver;
import items.AdTarget;
import app.uploads.ui.FeedbackViewHolder;
import app.uploads.ui.UploadedItemsFragment;
import handlers.PendingCallback;
import app.task2.CacheSaveTask;
import app.task2.PageLoadTask;
import app.task2.PageLoadTaskFactory;
import app.ads2.ResponseUtils;
import app.util3.SessionStore;

import java.util.ArrayList;
import com.pelrano.memedroid.R;

public final class ItemQueue {
    /**
     * Must be set before load, setLoading or showNext, all of which dereference it.
     */
    public UploadedItemsFragment view;

    public ApiError error;
    public boolean loading;
    public boolean finished;

    public final StringResolver errorFormatter;
    public final ResponseUtils analytics;
    public final PageLoadTaskFactory requestFactory;
    public final PageLoadTask request;
    public final SessionStore resources;

    public final Callback onRetry;
    public final ActionHandler onEmpty;
    public final PendingCallback pending;
    public final ArrayList items = new ArrayList<>();

    public ItemQueue(PageLoadTask request, PageLoadTaskFactory requestFactory, ResponseUtils analytics, SessionStore resources, StringResolver errorFormatter) {
        this.onRetry = new Callback(this, 24);
        this.onEmpty = new ActionHandler(this, 28);
        this.pending = new PendingCallback();
        this.request = request;
        this.requestFactory = requestFactory;
        this.analytics = analytics;
        this.resources = resources;
        this.errorFormatter = errorFormatter;
    }

    public final void load() {
        // A call while a request is out returns at once, so only one page request runs at a time.
        if (loading) {
            return;
        }
        setLoading(true);

        // The number of items wanted, 40 on every call: the server hands each waiting item to a
        // moderator once, so the next call gets new ones.
        final int page = 40;

        PageLoadTask task = request;

        task.page = page;
        // The listener is reattached on each call because the same task object is reused for every
        // page.
        task.listener = onRetry;

        task.submit();
    }

    public final void setLoading(boolean loading) {
        this.loading = loading;

        FeedbackViewHolder holder = view.holder;

        // The holder is null while the fragment has no view; the flag is still updated, so the
        // next load check stays correct.
        if (holder != null) {
            if (loading) {
                holder.galleryView.showProgress();
            } else {
                holder.galleryView.hideAll();
            }
        }
    }

    public final void showNext() {
        ArrayList items = this.items;
        // An empty list shows the stored error if there is one, or else the empty-gallery text,
        // and disables both action buttons either way.
        if (items.isEmpty()) {
            ApiError error = this.error;
            if (error != null) {
                UploadedItemsFragment screen = this.view;
                StringResolver errorFormatter = this.errorFormatter;

                String message = errorFormatter.loadString(error.errorCode);

                if (screen.holder != null) {
                    screen.removeFeedbackView();
                    screen.holder.galleryView.showMessageText(message, true);
                }
                this.view.setActionButtonsEnabled(false, false);
            } else {
                UploadedItemsFragment screen = this.view;

                if (screen.holder != null) {
                    screen.removeFeedbackView();
                    screen.holder.galleryView.showMessageResource(R.string.gallery_empty, false);
                }
                this.view.setActionButtonsEnabled(false, false);
            }
        } else {
            AdTarget first = (AdTarget) items.get(0);

            UploadedItemsFragment screen = view;

            if (screen.holder != null) {
                screen.removeFeedbackView();
                FeedbackViewHolder holder = screen.holder;
                holder.pendingView = screen.feedController.createView(first, holder.buttonContainer, 0);
                FeedbackViewHolder holder2 = screen.holder;
                holder2.buttonContainer.addView(holder2.pendingView);
                screen.feedController.onItemChanged(0);
            }
            this.view.setActionButtonsEnabled(true, true);

            // Prepare the next two items in advance
            for (int i = 1; i < 3 && i < items.size(); i++) {
                // Only indexes 1 and 2 are preloaded, and with two items only index 1; the
                // prepared flag keeps an item from being fetched again on later calls.
                AdTarget next = (AdTarget) items.get(i);
                if (!next.prepared) {
                    this.view.feedController.loadImage(next);
                    next.prepared = true;
                }
            }
        }
    }

    public final void onItemRemoved(int capacity, long id) {
        // Only the first item with the id is removed. An unknown id removes nothing, yet the next
        // item is still shown and the task is still submitted.
        for (int i = 0; i < items.size(); i = i + 1) {
            AdTarget at = (AdTarget) items.get(i);
            if (at.id == id) {
                items.remove(i);
                break;
            }
        }
        showNext();

        // A refill happens when five or fewer remain: six left gives 1 and no load, while five
        // gives 0 and loads.
        if (!finished && items.size() - 5 <= 0) {
            load();
        }

        ResultCallback callback = onEmpty;

        // Capacity 3 reports to pending instead of onEmpty; the value is also sent as the task's
        // count.
        if (capacity == 3) {
            callback = pending;
        }

        CacheSaveTask task = (CacheSaveTask) requestFactory.get();

        task.value = id;
        task.cache = callback;
        task.count = capacity;

        task.submit();
    }
}
