package app.tabs;

import app.error.RequestException;
import app.feedback.PlaybackHost;
import app.ranking2.RankingResult;
import app.task3.BaseTask;
import app.ui.views.RowViewHolder;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.R;

/**
 * Loads one ranking tab: runs the ranking task with host as its callback and fills the tab's
 * list with the result. The retry button of the tab (ClickHandler kind 23) reruns the task.
 */
public final class TabController {
    /** The PlaybackHost kind that hands this controller's task results back to it. */
    public static final int HOST_KIND = 30;

    public final TabContainer holder;
    public final BaseTask task;
    public final PlaybackHost host;
    public final RankingAdapter adapter;

    public TabController(TabContainer holder, BaseTask task) {
        this.holder = holder;
        this.task = task;
        // Through this host the task's results come back to onLoaded and onFailed.
        this.host = new PlaybackHost(this, HOST_KIND);
        this.adapter = new RankingAdapter(this);
    }

    /** Shows the progress indicator (if the views are bound) and starts the task. */
    public void load() {
        RowViewHolder rowViewHolder = holder.rowHolder;
        if (rowViewHolder != null) {
            ((BackgroundFeedbackView) rowViewHolder.primaryView).showProgress();
        }
        // The callback is set before submit, so the result always has a receiver.
        task.callback = host;
        task.submit();
    }

    /** The ranking arrived: the list shows it, or the empty message with a retry button. */
    public void onLoaded(RankingResult result) {
        // The adapter is filled even without views, so the rows are ready when a list is bound
        // again.
        adapter.setEntries(result.entries);
        RowViewHolder rowViewHolder = holder.rowHolder;
        if (rowViewHolder == null) {
            return;
        }
        BackgroundFeedbackView feedbackView = (BackgroundFeedbackView) rowViewHolder.primaryView;
        if (result.entries.isEmpty()) {
            // true shows the retry button with the empty message.
            feedbackView.showMessageResource(R.string.gallery_empty_retry, true);
        } else {
            feedbackView.hideAll();
        }
    }

    /** The request failed: the error's message is shown with a retry button. */
    public void onFailed(RequestException error) {
        RowViewHolder rowViewHolder = holder.rowHolder;
        // Needs both the views and an attached fragment, since the message is looked up through
        // the fragment's app component.
        if (rowViewHolder != null && holder.isAdded()) {
            String message = holder.getAppComponent().getBluetoothProvider().loadString(error.errorCode);
            ((BackgroundFeedbackView) rowViewHolder.primaryView).showMessageText(message, true);
        }
    }
}
