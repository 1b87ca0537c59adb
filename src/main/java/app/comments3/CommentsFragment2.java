/*
 * Shows a comment thread in a RecyclerView and routes user actions on it. onCreate builds the
 * ItemBinder, the PostListAdapter and a LoadingController (presenter) that fetches pages and
 * reaches back to this fragment through its toolbar field. onCreateView creates viewHolder;
 * onViewCreated wires the list, restores the saved sort and starts loading; onDestroyView tears
 * that down and clears viewHolder. Many methods return early when viewHolder is null, because it
 * exists only between those calls. PostActionsListener actions go to the presenter or open other
 * activities, whose results return through onActivityResult.
 */
package app.comments3;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AnticipateOvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import core.ApiClientProvider;
import core.StringResolver;
import app.base.BaseFragment;
import app.comments.CommentJsonParser;
import app.comments.network.CommentRepliesTask;
import app.comments.network.CommentThreadsTask;
import app.concurrent.AppExecutors;
import app.concurrent.MainThreadExecutor;
import app.dialogs.DialogFactory;
import app.http.Callback;
import app.model.TreeNode;
import app.display.DisplayModeResolver;
import app.notification2.NotificationTask;
import app.post.ItemWrapper;
import app.post.LoadingController;
import app.screens.DimmedActivity;
import app.settings.CallbackRouter;
import app.usage.MemeIconUsageStore;
import app.threading.MainLooperExecutor;
import app.ui.ClickHandler;
import app.ui.fragment.ResourceWrapper;
import app.util.CommonUtils;
import app.util2.AppHelper;

import com.google.gson.Gson;
import com.pelrano.memedroid.EditCommentActivity;
import com.pelrano.memedroid.ReplyCommentActivity;
import com.pelrano.memedroid.UserProfileActivity;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import com.pelrano.memedroid.R;

public class CommentsFragment2 extends BaseFragment implements PostActionsListener {
    /**
     * Flattens the comment tree into rows; the presenter also reaches it through its toolbar
     * reference to reset and redraw the list.
     */
    public PostListAdapter adapter;
    public LoadingController presenter;
    public CommentViewHolders viewHolder;
    public Callback listeners;
    /**
     * Starting value read from the arguments, copied into the presenter only on a fresh creation.
     */
    public long startIndex;
    public long targetId;
    public ItemBinder loader;
    /**
     * Current sort, 1 or 2; updateMenuItems shows the first sort menu item for 1 and the second
     * for 2.
     */
    public int sortMode;
    /**
     * Applied to both sort menu items when the options menu is created.
     */
    public boolean menuEnabled;
    /**
     * Added to the listeners set in onViewCreated and removed in onDestroyView, so it is
     * registered only while the view exists.
     */
    public final ItemWrapper refreshListener = new ItemWrapper(this, 1);

    @Override // app.base.BaseFragment
    public final boolean shouldRetainInstance() {
        return false;
    }

    /**
     * After new nodes are placed in the tree, rebuilds the adapter rows and announces the change
     * as a range insert rather than a full refresh. Example: if the first new node lands at row 5
     * and the end one at row 7, row 4 is redrawn and rows 5 to 7 are announced as three inserted
     * rows.
     */
    public final void refreshInserted(ArrayList<TreeNode> items) {
        this.adapter.rebuildItems();
        PostListAdapter adapter = this.adapter;
        adapter.getClass();
        int iIndexOfPost = adapter.indexOfPost(items.get(0));
        int iIndexOfPost2 = adapter.indexOfPost((TreeNode) CommonUtils.getFromEnd(1, items));
        if (iIndexOfPost > 0) {
            adapter.notifyItemChanged(iIndexOfPost - 1);
        }
        // The insert is announced only when both rows were found and are in order; otherwise only
        // the rebuild has happened.
        if (iIndexOfPost >= 0 && iIndexOfPost2 >= 0 && iIndexOfPost2 >= iIndexOfPost) {
            adapter.notifyItemRangeInserted(iIndexOfPost, (iIndexOfPost2 - iIndexOfPost) + 1);
        }
    }

    /**
     * Shows a one-row preview of item over the list and slides it away. The loading view is made
     * visible, the preview is built in contentView with highlight on, and after a 1.5 s delay
     * contentView moves for 0.6 s. AnimationCallback type 0 hides the loading view again when the
     * slide ends.
     */
    public final void showFeedbackAnimation(TreeNode item, int type) {
        CommentViewHolders commentViewHolders = this.viewHolder;
        if (commentViewHolders == null) {
            return;
        }
        // Cancels any slide still running from an earlier call before the same views are reused.
        commentViewHolders.loadingView.clearAnimation();
        this.viewHolder.loadingView.setVisibility(0);
        float f = type == 1 ? 1.0f : -1.0f;
        // The x values and the start y use Animation.RELATIVE_TO_SELF, and the end y uses
        // RELATIVE_TO_PARENT. Type 1 therefore ends 0.8 of the parent's height below the start,
        // and any other type ends 0.8 above it.
        TranslateAnimation translateAnimation = new TranslateAnimation(1, 0.0f, 1, 0.0f, 1, 0.0f, 2, f * 0.8f);
        translateAnimation.setInterpolator(new AccelerateDecelerateInterpolator());
        ((ViewGroup) this.viewHolder.contentView).removeAllViews();
        PostItem item2 = new PostItem(item);
        item2.highlight = true;
        ItemBinder itemBinder = this.loader;
        ViewGroup viewGroup = (ViewGroup) this.viewHolder.contentView;
        itemBinder.getClass();
        // The view type is 0 when item.root is null and 1 otherwise, because (1 or 0) XOR 1 flips
        // it.
        ItemViewHolder itemViewHolderCreateViewHolder = ItemBinder.createViewHolder(viewGroup, (item.root == null ? 1 : 0) ^ 1);
        itemBinder.bindHolder(itemViewHolderCreateViewHolder, 0, item2, new CommentJsonParser());
        View view = itemViewHolderCreateViewHolder.itemView;
        ((ViewGroup) this.viewHolder.contentView).addView(view);
        translateAnimation.setDuration(600L);
        translateAnimation.setAnimationListener(new AnimationCallback(this, 0));
        translateAnimation.setStartOffset(1500L);
        // This replaces the interpolator set earlier, so the slide uses anticipate-overshoot
        // easing.
        translateAnimation.setInterpolator(new AnticipateOvershootInterpolator());
        ((ViewGroup) this.viewHolder.contentView).startAnimation(translateAnimation);
    }

    /**
     * Stores the vote state in the row's viewType: vote 0 gives 3, vote 1 gives 1 and any other
     * vote gives 2. Nodes the adapter doesn't hold are ignored.
     */
    public final void setVote(TreeNode item, int vote) {
        PostItem itemFindItemById = this.adapter.findItemById(item.nodeId);
        if (itemFindItemById == null) {
            return;
        }
        itemFindItemById.viewType = vote == 0 ? 3 : vote == 1 ? 1 : 2;
        this.adapter.notifyItemUpdated(itemFindItemById);
    }

    /**
     * Stores the expanded flag on the node's row and redraws the row of its last child; a node
     * with no children is left untouched.
     */
    public final void setExpanded(TreeNode item, boolean expand) {
        PostItem itemFindItemById = this.adapter.findItemById(item.nodeId);
        int size = itemFindItemById.post.children.size();
        if (size == 0) {
            return;
        }
        itemFindItemById.selected = expand;
        PostListAdapter adapter = this.adapter;
        PostItem orCreateItem = adapter.getOrCreateItem((TreeNode) itemFindItemById.post.children.get(size - 1));
        if (orCreateItem != null) {
            adapter.notifyItemUpdated(orCreateItem);
        }
    }

    /**
     * No toast is shown while the view is absent; the 0 passed is Toast.LENGTH_SHORT.
     */
    public final void showToast(String text) {
        CommentViewHolders commentViewHolders = this.viewHolder;
        if (commentViewHolders == null) {
            return;
        }
        Toast.makeText(commentViewHolders.context, text, 0).show();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // getArguments() must be non-null here; both longs default to 0 when their keys are
        // missing.
        this.targetId = getArguments().getLong("OkIKgXBDghHrKktXd");
        this.startIndex = getArguments().getLong("OkIk6H_jGvTRgvygfA2Xd");
        FragmentActivity activity = getActivity();
        ItemBinder itemBinder = new ItemBinder(activity);
        this.loader = itemBinder;
        // Used by showFeedbackAnimation to render the preview row.
        itemBinder.readOnly = true;
        FragmentActivity activity2 = getActivity();
        this.adapter = new PostListAdapter(activity2, this);
        ApiResponse services = ApiResponse.getInstance(getActivity());
        long j = this.targetId;
        services.getClass();
        MainThreadExecutor tracker = ApiClientProvider.tracker;
        MainLooperExecutor retryPolicy = ApiClientProvider.retryPolicy;
        CallbackRouter router = services.getRouter();
        CommentThreadsTask commentThreadsTask = new CommentThreadsTask(tracker, retryPolicy, router);
        CallbackRouter callbackRouter = new CallbackRouter(services, 8);
        ResourceWrapper resourceWrapper = new ResourceWrapper(services);
        Context context = (Context) services.context;
        StringResolver stringResolver = new StringResolver(context);
        ResourceWrapper resourceWrapper2 = new ResourceWrapper(services);
        MemeIconUsageStore draftStore = new MemeIconUsageStore(context);
        Context context2 = (Context) services.context;
        // The presenter gets a CommentThreadsTask built on the shared tracker and retry policy,
        // the stores and resource helpers, and the target id j; it calls back into this fragment.
        LoadingController presenter = new LoadingController(context2, this, commentThreadsTask, callbackRouter, resourceWrapper, stringResolver, resourceWrapper2, draftStore, j);
        this.presenter = presenter;
        this.listeners = (Callback) services.callback;
        // When saved state is present, lastRefresh keeps the presenter's own initial value instead
        // of startIndex.
        if (savedInstanceState == null) {
            presenter.lastRefresh = this.startIndex;
        }
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        inflater.inflate(R.menu.menu_comments, menu);
        // Dereferences viewHolder directly, so this needs onCreateView to have run already; the
        // found items replace the lookups made in CommentViewHolders.
        this.viewHolder.firstMenuItem = menu.findItem(R.id.action_sort_by_score);
        this.viewHolder.secondMenuItem = menu.findItem(R.id.action_sort_by_date);
        updateMenuItems();
        CommentViewHolders commentViewHolders = this.viewHolder;
        if (commentViewHolders == null || (MenuItem) commentViewHolders.firstMenuItem == null || (MenuItem) commentViewHolders.secondMenuItem == null) {
            return;
        }
        MenuItem menuItem = (MenuItem) commentViewHolders.firstMenuItem;
        boolean z = this.menuEnabled;
        menuItem.setEnabled(z);
        ((MenuItem) this.viewHolder.secondMenuItem).setEnabled(z);
    }

    @Override // androidx.fragment.app.Fragment
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_comments, container, false);
        // Type 0 binds the ids of the comments layout.
        this.viewHolder = new CommentViewHolders(0, view);
        return view;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroy() {
        super.onDestroy();
        this.adapter.binder.getClass();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onDestroyView() {
        super.onDestroyView();
        // Unregisters refreshListener and detaches the adapter and scroll listeners before
        // viewHolder is cleared, since both hold references to this fragment.
        Callback listeners = this.listeners;
        ItemWrapper itemWrapper = this.refreshListener;
        ((HashSet) listeners.data).remove(itemWrapper);
        ((EmptyRecyclerView) this.viewHolder.recyclerView).clearOnScrollListeners();
        ((EmptyRecyclerView) this.viewHolder.recyclerView).setAdapter(null);
        this.viewHolder = null;
    }

    @Override // androidx.fragment.app.Fragment
    public final boolean onOptionsItemSelected(MenuItem item) {
        int newMode;
        int itemId = item.getItemId();
        if (itemId == R.id.action_comment_options) {
            CommentsFragment2 commentsFragment22 = this.presenter.toolbar;
            // The fragment-manager tag check stops a second dialog from opening while one is
            // already shown.
            if (commentsFragment22.viewHolder != null && commentsFragment22.getFragmentManager().findFragmentByTag("KbWEfUYikI)-.()jfa5") == null) {
                DialogFactory.newDialog(commentsFragment22.viewHolder.context, 0L, false, false).show(commentsFragment22.getFragmentManager(), "KbWEfUYikI)-.()jfa5");
            }
            return true;
        }
        if (itemId != R.id.action_sort_by_date && itemId != R.id.action_sort_by_score) {
            return super.onOptionsItemSelected(item);
        }
        // Toggles the sort: newMode is 2 when DisplayModeResolver.ordinal(sortMode) is 0,
        // otherwise 1.
        if (DisplayModeResolver.ordinal(this.sortMode) != 0) {
            newMode = 1;
        } else {
            newMode = 2;
        }
        LoadingController loadingController2 = this.presenter;
        // While the presenter is loading, the toggle is ignored but the item is still reported as
        // handled.
        if (!loadingController2.loading) {
            loadingController2.page = newMode;
            // Persists 1 when DisplayModeResolver.ordinal(newMode) is 1, else 0; onViewCreated
            // reads 1 back as mode 2 and anything else as mode 1.
            loadingController2.feedbackStore.preferences.edit().putInt("cprp_XisXAfTXQwaLPrvn2Ck6", DisplayModeResolver.ordinal(newMode) != 1 ? 0 : 1).apply();
            ArrayList arrayList = loadingController2.items;
            // Resets items, offset and the seen set, then gives the emptied list to the adapter
            // and redraws, so the old rows disappear before refresh loads from offset 0.
            arrayList.clear();
            loadingController2.offset = 0;
            loadingController2.seen.clear();
            CommentsFragment2 commentsFragment3 = loadingController2.toolbar;
            PostListAdapter adapter = commentsFragment3.adapter;
            adapter.posts = arrayList;
            adapter.rebuildItems();
            commentsFragment3.adapter.notifyDataSetChanged();
            loadingController2.refresh();
            // sortMode changes only after refresh is called, and the menu is updated to follow it.
            commentsFragment3.sortMode = newMode;
            commentsFragment3.updateMenuItems();
        }
        return true;
    }

    @Override // androidx.fragment.app.Fragment
    public final void onResume() {
        super.onResume();
        LoadingController loadingController = this.presenter;
        loadingController.getClass();
        CallbackRouter callbackRouter = new CallbackRouter(loadingController, 17);
        ResourceWrapper resourceWrapper = loadingController.loader;
        resourceWrapper.getClass();
        AppExecutors.executors.executeBackground(new NotificationTask(3, resourceWrapper, callbackRouter));
    }

    @Override // app.comments3.PostActionsListener
    public final void onSave(PostItem item) {
        LoadingController loadingController = this.presenter;
        TreeNode treeNode = item.post;
        loadingController.getClass();
        long nodeId = treeNode.nodeId;
        CommentsFragment2 commentsFragment2 = loadingController.toolbar;
        if (AppHelper.requireLogin(commentsFragment2.viewHolder.context) && commentsFragment2.getFragmentManager().findFragmentByTag("OkImgCkBGubSxca4vgsX") == null) {
            DetailSpinnerFragment dialog = new DetailSpinnerFragment();
            Bundle bundle = new Bundle();
            bundle.putLong("IkYnhnIK9/3_:gs", nodeId);
            dialog.setArguments(bundle);
            dialog.show(commentsFragment2.getFragmentManager(), "OkImgCkBGubSxca4vgsX");
        }
        this.adapter.notifyDataSetChanged();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((EmptyRecyclerView) this.viewHolder.recyclerView).setAdapter(this.adapter);
        ((EmptyRecyclerView) this.viewHolder.recyclerView).setEmptyView((BackgroundFeedbackView) this.viewHolder.feedbackView);
        ((EmptyRecyclerView) this.viewHolder.recyclerView).setHasFixedSize(true);
        // Turning off change animations makes notifyItemChanged redraw rows in place without the
        // default cross-fade.
        RecyclerView.ItemAnimator itemAnimator = ((EmptyRecyclerView) this.viewHolder.recyclerView).getItemAnimator();
        if (itemAnimator instanceof SimpleItemAnimator) {
            ((SimpleItemAnimator) itemAnimator).setSupportsChangeAnimations(false);
        }
        // The layout manager is kept in titleView so that EndlessScrollListener can read visible
        // positions from it.
        this.viewHolder.titleView = new LinearLayoutManager(view.getContext());
        ((EmptyRecyclerView) this.viewHolder.recyclerView).setLayoutManager((LinearLayoutManager) this.viewHolder.titleView);
        ((BackgroundFeedbackView) this.viewHolder.feedbackView).setActionButtonOnClickListener(new ClickHandler(this, 7));
        ((EmptyRecyclerView) this.viewHolder.recyclerView).addOnScrollListener(new EndlessScrollListener(this));
        LoadingController loadingController = this.presenter;
        CommentsFragment2 commentsFragment2 = loadingController.toolbar;
        CommentViewHolders commentViewHolders = commentsFragment2.viewHolder;
        if (commentViewHolders != null) {
            ((BackgroundFeedbackView) commentViewHolders.feedbackView).showProgress();
        }
        // The stored value 1 maps to mode 2 and any other value to mode 1; the same mode goes to
        // the presenter's page and to sortMode.
        int viewMode2 = loadingController.feedbackStore.preferences.getInt("cprp_XisXAfTXQwaLPrvn2Ck6", 0);
        int i = viewMode2 == 1 ? 2 : 1;
        loadingController.page = i;
        commentsFragment2.sortMode = i;
        commentsFragment2.updateMenuItems();
        ResourceWrapper resourceWrapper = loadingController.loader;
        resourceWrapper.getClass();
        // Unlike onResume, this load reports to the presenter's reloadListener.
        AppExecutors.executors.executeBackground(new NotificationTask(3, resourceWrapper, loadingController.reloadListener));
        Callback listeners = this.listeners;
        ItemWrapper itemWrapper = this.refreshListener;
        ((HashSet) listeners.data).add(itemWrapper);
    }

    @Override // app.comments3.PostActionsListener
    public final void onReport(PostItem item) {
        TreeNode treeNode = item.post;
        TreeNode treeNode2 = treeNode.root;
        if (treeNode2 == null) {
            treeNode2 = treeNode;
        }
        LoadingController loadingController = this.presenter;
        CommentsFragment2 commentsFragment2 = loadingController.toolbar;
        commentsFragment2.setExpanded(treeNode2, true);
        ApiResponse services = loadingController.adapter.source;
        CommentRepliesTask repliesTask = new CommentRepliesTask(ApiClientProvider.tracker, ApiClientProvider.retryPolicy, services.getRouter());
        ApiResponse callback = new ApiResponse(3, loadingController, treeNode2);
        repliesTask.comment = treeNode2;
        repliesTask.pager = callback;
        repliesTask.queue.enqueue(repliesTask);
    }

    @Override // app.comments3.PostActionsListener
    public final void onUpvote(PostItem item) {
        LoadingController loadingController = this.presenter;
        TreeNode treeNode = item.post;
        Fragment fragment = loadingController.toolbar;
        FragmentActivity activity = fragment.getActivity();
        int i = ReplyCommentActivity.ZERO;
        Intent intent = new Intent(activity, (Class<?>) ReplyCommentActivity.class);
        intent.putExtra("IOkiKUjUIKfiJgiuJgSdc", new Gson().toJson(treeNode));
        fragment.startActivityForResult(intent, 2);
    }

    @Override // app.comments3.PostActionsListener
    public final void onDownvote(PostItem item) {
        LoadingController loadingController = this.presenter;
        TreeNode treeNode = item.post;
        Fragment subject = loadingController.toolbar;
        FragmentActivity activity = subject.getActivity();
        int i = EditCommentActivity.defaultId;
        Intent intent = new Intent(activity, (Class<?>) EditCommentActivity.class);
        intent.putExtra("IOkiKUjUIKfiJgiuJgSdc", new Gson().toJson(treeNode));
        subject.startActivityForResult(intent, 1);
    }

    @Override // app.comments3.PostActionsListener
    public final void onShare(PostItem item) {
        if (!AppHelper.requireLogin(this.viewHolder.context)) {
            return;
        }
        this.presenter.reportNode(item.post, 1);
    }

    @Override // app.comments3.PostActionsListener
    public final void onHide(PostItem item) {
        if (!AppHelper.requireLogin(this.viewHolder.context)) {
            return;
        }
        this.presenter.reportNode(item.post, 2);
    }

    @Override // app.comments3.PostActionsListener
    public final void onCopyLink(String link) {
        LoadingController loadingController = this.presenter;
        if (link != null) {
            FragmentActivity activity = loadingController.toolbar.getActivity();
            if (activity != null) {
                UserProfileActivity.start(activity, link);
            }
        } else {
            loadingController.getClass();
        }
    }

    /**
     * Shows exactly one of the two sort items: the first for sortMode 1 and the second for 2,
     * while any other value hides both. Nothing happens when the view or either item is missing.
     */
    public final void updateMenuItems() {
        CommentViewHolders commentViewHolders = this.viewHolder;
        if (commentViewHolders == null || (MenuItem) commentViewHolders.firstMenuItem == null || (MenuItem) commentViewHolders.secondMenuItem == null) {
            return;
        }
        ((MenuItem) commentViewHolders.firstMenuItem).setVisible(this.sortMode == 1);
        ((MenuItem) this.viewHolder.secondMenuItem).setVisible(this.sortMode == 2);
    }

    @Override // androidx.fragment.app.Fragment
    public final void onActivityResult(int i, int i2, Intent data) {
        if (i2 != -1) {
            return;
        }
        if (i == 1) {
            getActivity();
            TreeNode payloadFromIntent = DimmedActivity.getPayloadFromIntent(data);
            if (payloadFromIntent != null) {
                PostListAdapter postListAdapter = this.adapter;
                PostItem orCreateItem = postListAdapter.getOrCreateItem(payloadFromIntent);
                if (orCreateItem != null) {
                    String str = payloadFromIntent.imageUrl;
                    orCreateItem.post.imageUrl = str;
                    postListAdapter.notifyItemUpdated(orCreateItem);
                    return;
                }
                return;
            }
            return;
        }
        if (i != 2) {
            super.onActivityResult(i, i2, data);
            return;
        }
        getActivity();
        TreeNode payloadFromIntent2 = DimmedActivity.getPayloadFromIntent(data);
        if (payloadFromIntent2 != null) {
            LoadingController loadingController = this.presenter;
            loadingController.getClass();
            // Only nodes held directly in the presenter's items list are searched for the parent;
            // if none has the returned parentId, nothing changes.
            long j = payloadFromIntent2.parentId;
            Iterator it = loadingController.items.iterator();
            TreeNode treeNode;
            while (true) {
                if (it.hasNext()) {
                    TreeNode next = (TreeNode) it.next();
                    if (next.nodeId == j) {
                        treeNode = next;
                        break;
                    }
                } else {
                    treeNode = null;
                    break;
                }
            }
            if (treeNode == null) {
                return;
            }
            // When isFull() is true, the reply is added to the parent and animated in as an
            // inserted row; otherwise it is only shown as a sliding preview.
            if (treeNode.isFull()) {
                treeNode.addChild(payloadFromIntent2);
                ArrayList<TreeNode> arrayList = new ArrayList<>();
                arrayList.add(payloadFromIntent2);
                loadingController.toolbar.refreshInserted(arrayList);
            } else {
                loadingController.toolbar.showFeedbackAnimation(payloadFromIntent2, 1);
            }
            // The parent's maxChildren grows by one on both paths.
            treeNode.maxChildren++;
        }
    }
}
