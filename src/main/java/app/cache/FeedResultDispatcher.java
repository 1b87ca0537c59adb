package app.cache;

import core.ActionHandler;
import core.StringResolver;
import app.comments.network.CommentPostTask;
import app.comments.network.CommentRepliesTask;
import app.comments.network.CommentThreadsTask;
import app.comments.network.RateCommentTask;
import app.comments.network.ReportCommentTask;
import app.comments3.ApiResponse;
import app.comments3.BaseCommentsFragment;
import app.comments3.CommentViewHolders;
import app.comments3.CommentsFragment2;
import app.comments3.PostItem;
import app.comments3.UiUpdater;
import app.entry.ViewHolder;
import app.error.NovaException;
import app.lists.EmoticonList;
import app.http.Callback;
import app.images.ImageRegistry;
import app.images.ImageTarget;
import app.images.PendingRequest;
import app.media3.ItemList;
import app.keys.CaseInsensitivePair;
import app.keys.NamedFlag;
import app.model.TreeNode;
import app.notification2.FollowUserTask;
import app.notification2.FollowersLoader;
import app.notification2.PageLoadTask;
import app.post.CommentSubmitter;
import app.post.LoadingController;
import app.post.NodeListener;
import app.prefs.PrefsEditor;
import app.search.ResultDispatcher;
import app.settings.CallbackRouter;
import app.tasks.CopyListTask;
import app.tasks.ExistsTask;
import app.tasks.FetchAllTask;
import app.tasks.FetchByKeyTask;
import app.tasks.FetchOneTask;
import app.tasks.LoadTask;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmoticonKeyboard;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

import android.net.Uri;
import android.view.MenuItem;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.http.HttpRequest;
import com.pelrano.memedroid.R;

/**
 * Delivers one finished background result to its receiver. A task builds it with a kind number,
 * the object that holds the receiving callback, and the result or error, then posts it. run()
 * casts target and argument to the types that kind implies and calls the matching success or
 * failure handler. It serves feed, list, lookup, comment, image and follower tasks. Kind and
 * target must agree, because a mismatch shows up as a ClassCastException only when run() executes.
 */
public final class FeedResultDispatcher implements Runnable {
    /**
     * Selects the case in run(). Each value from 0 to 28 has its own case, and any other value
     * falls to the PageLoadTask default.
     */
    public final int kind;
    /**
     * The task or callback object whose field holds the receiver; its concrete class depends on
     * kind.
     */
    public final Object target;
    /**
     * The payload: a result such as an ItemList, List or TreeNode in success cases, or a
     * NovaException in failure cases.
     */
    public final Object argument;


    @Override
    public final void run() {
        // kind selects which task result is delivered to which receiver
        switch (this.kind) {
            // Kinds 0 and 1 are posted by FeedFetchTask.run() and go to whichever callback
            // FeedLoader attached before submitting.
            case 0:
                ((FeedFetchTask) this.target).callback.onSuccess((ItemList) this.argument);
                return;
            case 1:
                ((FeedFetchTask) this.target).callback.onFailure((NovaException) this.argument);
                return;
            case 2:
                ((ResultDispatcher) ((FetchAllTask) this.target).source).onSuccess((List) this.argument);
                return;
            case 3:
                ((ResultDispatcher) ((FetchAllTask) this.target).source).onFailure((NovaException) this.argument);
                return;
            // Kinds 4 and 5 reach the FetchByKeyTask's value receiver. Kinds 7 and 8 do the same
            // for FetchOneTask, with success delivered through onItemsLoaded.
            case 4:
                ((FetchByKeyTask) this.target).value.onSuccess((List) this.argument);
                return;
            case 5:
                ((FetchByKeyTask) this.target).value.onFailure((NovaException) this.argument);
                return;
            case 6:
                final ResultDispatcher dispatcher6 = ((CopyListTask) this.target).result;
                // getClass() acts as a null check, so a missing receiver fails here rather than
                // inside onItemsLoaded.
                dispatcher6.getClass();
                dispatcher6.onItemsLoaded((ArrayList) this.argument);
                return;
            case 7:
                final ResultDispatcher dispatcher7 = ((FetchOneTask) this.target).value;
                final Object arg = this.argument;
                final List items = (List) arg;
                dispatcher7.getClass();
                dispatcher7.onItemsLoaded(items);
                return;
            case 8:
                ((FetchOneTask) this.target).value.onFailure((NovaException) this.argument);
                return;
            // Kinds 9 to 12 pass a NamedFlag or CaseInsensitivePair result, or the error, straight
            // to the task's receiver.
            case 9:
                ((ExistsTask) this.target).status.onSuccess((NamedFlag) this.argument);
                return;
            case 10:
                ((ExistsTask) this.target).status.onFailure((NovaException) this.argument);
                return;
            case 11:
                ((LoadTask) this.target).value.onSuccess((CaseInsensitivePair) this.argument);
                return;
            case 12:
                ((LoadTask) this.target).value.onFailure((NovaException) this.argument);
                return;
            // Comment posted: the input is restored first (send button enabled, input enabled,
            // loading stopped), then the new node goes to the host, and only then is the typed
            // text cleared. Each step that touches keyboardViews is skipped when it is null.
            case 13:
                final ActionHandler handler13 = ((CommentPostTask) ((CallbackRouter) this.target).target).callback;
                final Object arg13 = this.argument;
                final TreeNode node13 = (TreeNode) arg13;
                final CommentSubmitter submitter13 = (CommentSubmitter) handler13.target;

                EmoticonKeyboard keyboard13 = null;


                BaseCommentsFragment comment = ((BaseCommentsFragment) submitter13.host);
                if (comment.keyboardViews != null) {
                    keyboard13 = ((EmoticonKeyboard) comment.keyboardViews.primaryView);
                    keyboard13.setSendButtonEnabled(true);
                }

                NodeListener listener = submitter13.host;
                ((BaseCommentsFragment) listener).setInputEnabled(true);
                if (((BaseCommentsFragment) listener).keyboardViews != null) {
                    ((EmoticonKeyboard) ((BaseCommentsFragment) listener).keyboardViews.primaryView).setLoading(false);
                }
                listener.onNodeReady(node13);

                ViewHolder keyboard = ((BaseCommentsFragment) listener).keyboardViews;
                if (keyboard != null) {
                    ((EmoticonKeyboard) keyboard.primaryView).getEditText().setText(null);
                }
                return;
            // Comment post failed: the input is restored the same way as on success, but the typed
            // text is kept. The StringResolver turns the error code into a message, shown as a
            // short toast (duration 0) only while keyboardViews is present.
            case 14:
                final ActionHandler handler14 = ((CommentPostTask) ((CallbackRouter) this.target).target).callback;
                final NovaException exception = (NovaException) this.argument;
                final CommentSubmitter submitter14 = (CommentSubmitter) handler14.target;

                comment = ((BaseCommentsFragment) submitter14.host);
                if (comment.keyboardViews != null) {
                    keyboard13 = ((EmoticonKeyboard) comment.keyboardViews.primaryView);
                    keyboard13.setSendButtonEnabled(true);
                }

                listener = submitter14.host;
                ((BaseCommentsFragment) listener).setInputEnabled(true);
                if (((BaseCommentsFragment) listener).keyboardViews != null) {
                    ((EmoticonKeyboard) ((BaseCommentsFragment) listener).keyboardViews.primaryView).setLoading(false);
                }
                final StringResolver holder = submitter14.keyboardHolder;
                holder.getClass();
                final String message = holder.loadString(exception.errorCode);

                if (((BaseCommentsFragment) listener).keyboardViews != null) {
                    Toast.makeText(((BaseCommentsFragment) listener).keyboardViews.context, message, 0).show();
                }
                return;
            // Comment thread page loaded: loading stops, and visible is set to whether the batch
            // has fewer than 100 items. For example, 37 items sets it true and 100 sets it false.
            case 15:
                final LoadingController controller15 = (LoadingController) ((CommentThreadsTask) ((ActionHandler) this.target).target).responseHandler.controller;
                final Object arg15 = this.argument;
                final ArrayList newItems15 = (ArrayList) arg15;
                controller15.setLoading(false);
                final boolean moreAvailable = newItems15.size() < 100;
                controller15.visible = moreAvailable;

                final boolean empty = newItems15.isEmpty();
                final ArrayList loadedItems = controller15.items;
                final CommentsFragment2 fragment = controller15.toolbar;

                // Nodes whose nodeId is already in seen are removed from the batch before anything
                // is counted, so offset and the list grow only by new nodes. For example, a batch
                // of 5 with 2 seen ids advances offset by 3.
                if (!empty) {
                    final Iterator itemIter = newItems15.iterator();
                    while (itemIter.hasNext()) {
                        final TreeNode node = (TreeNode) itemIter.next();
                        final HashSet seen = controller15.seen;
                        if (seen.contains(node.nodeId)) {
                            itemIter.remove();
                        } else {
                            seen.add(node.nodeId);
                        }
                    }

                    final int offset = controller15.offset;
                    controller15.offset = newItems15.size() + offset;
                    loadedItems.addAll(newItems15);
                    fragment.adapter.rebuildItems();
                    fragment.adapter.notifyDataSetChanged();

                    // A nonzero lastRefresh names an item to scroll near. The scroll target is the
                    // item after it, capped at the last visible index: position 4 of 10 visible
                    // items gives 5, and position 9 gives 9. Only positions above 0 cause a
                    // scroll, which is posted to the recycler view. lastRefresh returns to 0 even
                    // when no scroll happens, so it is used once.
                    final long lastRefresh = controller15.lastRefresh;
                    if (lastRefresh != 0L) {
                        if (fragment.viewHolder != null) {
                            final int insertPosition = fragment.adapter.indexOfId(lastRefresh);
                            if (insertPosition > 0) {
                                final int index = Math.min(fragment.adapter.visibleItems.size() - 1, insertPosition + 1);
                                ((EmptyRecyclerView) fragment.viewHolder.recyclerView).post(new UiUpdater(fragment, index, 0));
                            }
                        }
                        controller15.lastRefresh = 0L;
                    }
                } else if (loadedItems.isEmpty()) {
                    fragment.menuEnabled = false;
                    final CommentViewHolders viewHolder = fragment.viewHolder;
                    if (viewHolder != null) {
                        final MenuItem first = (MenuItem) viewHolder.firstMenuItem;
                        if (first != null) {
                            final MenuItem second = (MenuItem) viewHolder.secondMenuItem;
                            if (second != null) {
                                first.setEnabled(false);
                                ((MenuItem) fragment.viewHolder.secondMenuItem).setEnabled(fragment.menuEnabled);
                            }
                        }
                    }
                }

                if (fragment.viewHolder != null) {
                    ((BackgroundFeedbackView) fragment.viewHolder.feedbackView).showMessageResource(R.string.comments_empty, false);
                }
                return;
            // Thread load failed: a null message from the resolver hides the feedback view;
            // otherwise the message is shown in it with the second argument true.
            case 16:
                final LoadingController controller16 = (LoadingController) ((CommentThreadsTask) ((ActionHandler) this.target).target).responseHandler.controller;
                final Object arg16 = this.argument;
                final NovaException error = (NovaException) arg16;
                controller16.setLoading(false);
                final StringResolver strings = controller16.channel;
                strings.getClass();
                final String msg = strings.loadString(error.errorCode);
                final CommentViewHolders viewHolder2 = controller16.toolbar.viewHolder;
                if (viewHolder2 != null) {
                    if (msg == null) {
                        ((BackgroundFeedbackView) viewHolder2.feedbackView).hideAll();
                    } else {
                        ((BackgroundFeedbackView) viewHolder2.feedbackView).showMessageText(msg, true);
                    }
                }
                return;
            // Replies loaded: an empty list changes nothing. Otherwise the parent is marked not
            // expanded, each reply is appended to it in list order, and the fragment is told which
            // rows were inserted.
            case 17:
                final ApiResponse pager17 = ((CommentRepliesTask) ((CallbackRouter) this.target).target).pager;
                final Object arg17 = this.argument;
                final ArrayList newRepliesList = (ArrayList) arg17;
                pager17.getClass();
                if (!newRepliesList.isEmpty()) {
                    final LoadingController listController17 = (LoadingController) pager17.controller;
                    final CommentsFragment2 fragment17 = listController17.toolbar;
                    final TreeNode parentNode = (TreeNode) pager17.node;
                    fragment17.setExpanded(parentNode, false);

                    final Iterator expandedNodes = newRepliesList.iterator();
                    while (expandedNodes.hasNext()) {
                        final TreeNode child = (TreeNode) expandedNodes.next();
                        parentNode.addChild(child);
                    }

                    listController17.toolbar.refreshInserted(newRepliesList);
                }
                return;
            // Replies failed: the error text is shown as a toast and the parent node is set back
            // to not expanded.
            case 18:
                final ApiResponse pager18 = ((CommentRepliesTask) ((CallbackRouter) this.target).target).pager;
                final Object arg18 = this.argument;
                final NovaException error18 = (NovaException) arg18;
                final LoadingController listController18 = (LoadingController) pager18.controller;
                final CommentsFragment2 fragment18 = listController18.toolbar;
                final StringResolver strings18 = listController18.channel;
                strings18.getClass();
                final String msg18 = strings18.loadString(error18.errorCode);
                fragment18.showToast(msg18);

                final TreeNode node18 = (TreeNode) pager18.node;
                listController18.toolbar.setExpanded(node18, false);

                return;
            // Report failures are forwarded unchanged to the task's callback; this dispatcher has
            // no report success case.
            case 19:
                ((ReportCommentTask) ((Callback) this.target).controller).callback.onFailure((NovaException) this.argument);
                return;
            // Rating failed: the node's vote is reset to 0 first, whatever the outcome.
            case 20:
                final PrefsEditor listener20 = ((RateCommentTask) ((ActionHandler) this.target).target).rateListener;
                final Object arg20 = this.argument;
                final NovaException exception20 = (NovaException) arg20;
                final LoadingController controller20 = (LoadingController) listener20.controller;
                final CommentsFragment2 fragment20 = controller20.toolbar;
                final TreeNode target20 = (TreeNode) listener20.node;
                fragment20.setVote(target20, 0);
                // Error code 8010 shows the comments_disabled text when views exist and removes
                // the rated item from the adapter if it is found. Any other code shows the
                // resolver's message as a toast.
                final boolean userDisabled = exception20.hasErrorCode(8010);
                if (userDisabled) {
                    if (fragment20.viewHolder != null) {
                        final String disabledMessage = fragment20.viewHolder.context.getString(R.string.comments_disabled);
                        fragment20.showToast(disabledMessage);
                    }
                    final PostItem item = fragment20.adapter.findItemById(target20.nodeId);
                    if (item != null) {
                        fragment20.adapter.removeItem(item);
                    }
                } else {
                    final StringResolver resolver = controller20.channel;
                    resolver.getClass();
                    final String error20 = resolver.loadString(exception20.errorCode);
                    fragment20.showToast(error20);
                }
                return;
            // Kinds 21 and 22 use the FetchAllTask's store field, while kinds 2 and 3 use its
            // source field.
            case 21:
                ((CallbackRouter) ((FetchAllTask) this.target).store).onSuccess((ArrayList) this.argument);
                return;
            case 22:
                ((CallbackRouter) ((FetchAllTask) this.target).store).onFailure((NovaException) this.argument);
                return;
            // Image request finished: its key is removed from pendingMap first, so the map no
            // longer lists it as pending. If there is neither a primary target nor a non-empty
            // target list, nothing else happens.
            case 23:
                final Map pendingMap = ((LinkedHashMap) ((HttpRequest) this.target).pendingMap);
                final Object pendingTask = this.argument;
                final PendingRequest pendingTaskFetch = (PendingRequest) pendingTask;
                final String key23 = pendingTaskFetch.key;
                pendingMap.remove(key23);
                final ImageRegistry holder23 = pendingTaskFetch.registry;
                holder23.getClass();
                final ImageTarget loader23 = pendingTaskFetch.target;
                final ArrayList targets23 = pendingTaskFetch.targets;
                final boolean hasTargetList = targets23 != null && !targets23.isEmpty();
                if (loader23 != null || hasTargetList) {
                    final Uri requestUri23 = pendingTaskFetch.uri;
                    final int loadType23 = pendingTaskFetch.maxSize;
                    final WeakHashMap cache23 = holder23.cache;

                    // Targets already marked completed are skipped. For each other target, the
                    // cache entry keyed by its referenced object is dropped. The image is then set
                    // from uri at maxSize, or a placeholder is set when uri is null.
                    if (loader23 != null && !loader23.completed) {
                        final Object loaderCtx = loader23.ref.get();
                        cache23.remove(loaderCtx);
                        if (requestUri23 != null) {
                            loader23.setImage(requestUri23, loadType23);
                        } else {
                            loader23.setPlaceholder();
                        }
                    }

                    if (hasTargetList) {
                        final int targetCount = targets23.size();

                        // Queued targets get the same treatment as the primary one, in list order.
                        for (int targetIndex = 0; targetIndex < targetCount; ++targetIndex) {
                            final ImageTarget queuedLoader = (ImageTarget) targets23.get(targetIndex);
                            if (!queuedLoader.completed) {
                                final Object queuedCtx = queuedLoader.ref.get();
                                cache23.remove(queuedCtx);
                                if (requestUri23 != null) {
                                    queuedLoader.setImage(requestUri23, loadType23);
                                } else {
                                    queuedLoader.setPlaceholder();
                                }
                            }
                        }
                    }
                }
                return;
            // Follow failures go to the task result's onError. Kinds 25 to 28 route follower-list
            // results and errors through a CallbackRouter or a Callback, depending on the target.
            case 24:
                final FollowUserTask task24 = (FollowUserTask) ((ActionHandler) this.target).target;
                final Object arg24 = this.argument;
                final NovaException exception24 = (NovaException) arg24;
                task24.result.onError(exception24);

                return;
            case 25:
                ((CallbackRouter) ((FollowersLoader) ((CallbackRouter) this.target).target).callback).dispatchResult((EmoticonList) this.argument);
                return;
            case 26:
                ((CallbackRouter) ((FollowersLoader) this.target).callback).dispatchFailure((NovaException) this.argument);
                return;
            case 27:
                ((Callback) ((FollowersLoader) ((Callback) this.target).controller).callback).onSuccess((EmoticonList) this.argument);
                return;
            case 28:
                ((Callback) ((FollowersLoader) this.target).callback).onFailure((NovaException) this.argument);
                return;
            // Every kind not listed above, including negative numbers, lands here and is treated
            // as a PageLoadTask success.
            default:
                ((PageLoadTask) this.target).listener.onSuccess((ItemList) this.argument);
        }
    }

    /**
     * No validation is done here: the kind, target and argument types must match one of the cases
     * in run().
     */
    public FeedResultDispatcher(final int i, final Object target, final Object obj) {
        kind = i;
        this.target = target;
        argument = obj;
    }
}
