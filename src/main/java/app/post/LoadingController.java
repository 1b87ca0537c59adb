/*
 * Drives comment loading for a CommentsFragment2. refresh fills the reused CommentThreadsTask with
 * offset, page and pollInterval and runs it on the task's executor, with reloadAction as the
 * response handler. setLoading blocks overlapping refreshes, shows progress, and turns the
 * fragment's two menu items on or off. reportNode applies a vote on the fragment first and then
 * sends it through a new RateCommentTask whose listener is a PrefsEditor.
 */
package app.post;

import app.comments.network.CommentThreadsTask;
import app.comments.network.RateCommentTask;
import app.comments3.CommentViewHolders;
import app.comments3.CommentsFragment2;
import app.comments3.CommentsSource;
import app.http.Callback;
import app.model.TreeNode;
import core.ActionHandler;
import core.ApiClientProvider;
import core.StringResolver;
import app.settings.CallbackRouter;
import app.prefs.PrefsEditor;
import app.ui.fragment.ResourceWrapper;
import app.usage.MemeIconUsageStore;

import android.content.Context;
import android.view.MenuItem;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import java.util.ArrayList;
import java.util.HashSet;

public final class LoadingController {
    public final CommentsFragment2 toolbar;
    public final ResourceWrapper adapter;
    public final CallbackRouter navigator;
    public final ResourceWrapper loader;
    public final CommentThreadsTask request;
    public final ArrayList items = new ArrayList();
    public final HashSet seen = new HashSet();
    /**
     * refresh sends this value as the task's itemId.
     */
    public final long pollInterval;
    public long lastRefresh = 0;
    /**
     * Starts at 1 and is sent as the task's sortOrder.
     */
    public int page = 1;
    /**
     * Starts at 0 and is sent as the task's start.
     */
    public int offset = 0;
    public boolean visible;
    public boolean loading;
    public final Callback reloadAction = new Callback(this, 14);
    public final ActionHandler reloadListener = new ActionHandler(this, 18);
    public final MemeIconUsageStore feedbackStore;
    public final StringResolver channel;

    public LoadingController(final Context context, final CommentsFragment2 commentsFragment2, final CommentThreadsTask commentThreadsTask, final CallbackRouter commentViewer, final ResourceWrapper recycledList, final StringResolver holder, final ResourceWrapper progressList, final MemeIconUsageStore feedbackStore, final long pollInterval) {
        this.pollInterval = pollInterval;
        navigator = commentViewer;
        adapter = recycledList;
        loader = progressList;
        context.getApplicationContext();
        toolbar = commentsFragment2;
        request = commentThreadsTask;
        channel = holder;
        this.feedbackStore = feedbackStore;
    }

    public final void refresh() {
        // Until something calls setLoading(false), every later refresh returns here without
        // sending a request.
        if (this.loading) {
            return;
        }
        // Set before the task is configured, so a second refresh on this thread returns early
        // instead of overwriting the task mid-setup.
        setLoading(true);
        int start = this.offset;
        int sortOrder = this.page;
        Callback listener = this.reloadAction;
        long pollInterval = this.pollInterval;
        CommentThreadsTask task = request;
        // The same task object is reused, so each refresh overwrites the previous parameters.
        // quantity is always 100, and responseHandler is always reloadAction.
        task.itemId = pollInterval;
        task.start = start;
        task.quantity = 100;
        task.responseHandler = listener;
        task.sortOrder = sortOrder;
        task.executor.execute(task);
    }

    // Shows progress while loading and enables both menu items only when idle.
    public final void setLoading(boolean loading) {
        this.loading = loading;
        CommentsFragment2 commentsFragment2 = this.toolbar;
        CommentViewHolders commentViewHolders = commentsFragment2.viewHolder;
        // Progress is shown only when loading starts; this method never hides it.
        if (commentViewHolders != null && loading) {
            ((BackgroundFeedbackView) commentViewHolders.feedbackView).showProgress();
        }
        boolean enabled = !loading;
        // Stored on the fragment even when no view holder exists, so the flag reflects the current
        // loading state.
        commentsFragment2.menuEnabled = enabled;
        CommentViewHolders holders = commentsFragment2.viewHolder;
        if (holders != null) {
            MenuItem firstMenuItem = (MenuItem) holders.firstMenuItem;
            // Both menu items have to exist; if either is null, neither one changes.
            if (firstMenuItem != null) {
                MenuItem secondMenuItem = (MenuItem) holders.secondMenuItem;
                if (secondMenuItem != null) {
                    firstMenuItem.setEnabled(enabled);
                    ((MenuItem) commentsFragment2.viewHolder.secondMenuItem).setEnabled(commentsFragment2.menuEnabled);
                }
            }
        }
    }

    public final void reportNode(final TreeNode node, final int vote) {
        // The vote reaches the fragment before the request starts, so the view updates first.
        this.toolbar.setVote(node, vote);
        CommentsSource source = adapter.source;
        // A new task is built for each call, unlike the reused refresh task. It uses the source's
        // payload and the shared ApiClientProvider tracker and retry policy.
        RateCommentTask commentReportTask = new RateCommentTask(ApiClientProvider.tracker, ApiClientProvider.retryPolicy, source.getPayload());
        PrefsEditor preferenceEditor = new PrefsEditor(this, 3, node, false);
        commentReportTask.comment = node;
        commentReportTask.vote = vote;
        commentReportTask.rateListener = preferenceEditor;
        commentReportTask.executor.execute(commentReportTask);
    }
}
