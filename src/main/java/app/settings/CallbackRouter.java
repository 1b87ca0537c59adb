/*
 * Routes results and errors from many asynchronous operations back to the object that started
 * them. Each instance stores a kind code and a target, and each callback method casts the target
 * to the type its kind implies and forwards to it. Inside one method, the switch on kind picks the
 * branch and the default takes every other kind. Several methods (search, history, share, bitmap
 * and tab helpers) ignore kind and assume a single target type, and a kind paired with the wrong
 * target fails with ClassCastException. Comment loading chains two routers: one of kind 11 or 12
 * wraps another whose target is a CommentRepliesTask or CommentPostTask, and results are parsed
 * here and posted through that task's executor.
 */
package app.settings;

import app.util2.AccountController;
import app.util2.SessionStore;
import app.util2.SessionManager;

import app.vote.AgreementCallback;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Point;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.auth2.AccessTokenRequester;

import app.network.Callback;

import app.sync.ActiveSessionCheck;

import com.google.android.material.snackbar.Snackbar;
import com.pelrano.memedroid.ByTagGalleryActivity;
import com.pelrano.memedroid.MasterActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.UserPickerActivity;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import app.post.VoteRequest;
import app.post.LoadingController;

import app.comments3.CommentsFragment2;
import app.comments3.DetailSpinnerFragment;
import app.comments3.ItemViews;
import app.comments3.ApiResponse;
import app.comments3.PostListAdapter;

import app.comments.network.CommentPostTask;
import app.comments.network.CommentRepliesTask;

import app.model.TreeNode;

import app.lists.EmoticonList;

import app.error.NovaErrorContract;
import app.error.NovaException;

import app.feed.FeedListFragment;
import app.feed.FeedPresenter;
import app.feed.FeedView;
import app.feed.HistoryItem;

import app.cache.FeedLoader;
import app.cache.FeedResultDispatcher;

import app.gallery2.GalleryAdapter;
import app.gallery2.GalleryFragment;
import app.gallery2.EmptyStateHolder;

import history.HistoryRecord;

import app.http.HttpRequest;
import app.actions.IntAction;
import http.Listener;

import app.loader.ImageLoadListener;

import app.image.ImageLoader;
import app.image.ImageRequest2;

import app.callback2.ItemCallback;

import app.ui.fragment.ItemListener;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;

import app.notification2.FollowUserTask;
import app.notification2.KeywordFilter;
import app.notification2.FollowersLoader;
import app.notification2.NotificationTask;


import app.dispatch.MessageEventListener;

import app.display.DisplayModeResolver;

import mvp.BaseMvpFragment;

import pages.Item;

import app.comments.CommentJsonParser;

import app.comments4.PostLoader;

import app.media3.ItemList;

import app.callback.ResultCallback2;

import app.search.SearchFragment;
import app.search.SearchListener2;
import app.search.SearchPresenter;
import app.search.SearchListener;
import app.search.SearchTask;
import app.search.SearchViews;

import app.media2.MediaSaver;
import sharing.ShareController;

import core.ActionHandler;
import core.StringResolver;

import app.keys.NamedFlag;

import app.gallery.GalleryViews;
import app.gallery.PagedLoader;
import app.gallery.GalleryViewModel;

import app.util3.AppUtils;
import app.util3.MemeUtils;

import app.ui4.ViewCallbacks;
import app.ui4.ViewController;

import app.ui6.ViewContextHolder;

import viewslots.ViewSlot;

public final class CallbackRouter implements ResultCallback2, MessageEventListener, Callback, ItemListener, ItemCallback, SearchListener2, ImageLoadListener, ViewCallbacks {
    /**
     * Kind codes are read per method. In onFailure and onSuccess, 0, 1, 3, 4, 6 and 9 pick a
     * branch; 18 is used by onError2 and onComplete; 11 and 12 by the HttpRequest callbacks; 22 by
     * the dispatch methods. Any other value reaches that method's default branch.
     */
    public final int kind;
    /**
     * The object the callbacks act on. Its real type depends on kind and on which method is
     * called.
     */
    public final Object target;

    public CallbackRouter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 7, with its own new LinkedHashSet as target, which is the target removeListener
     * expects.
     */
    public CallbackRouter() {
        this.kind = 7;
        this.target = new LinkedHashSet();
    }

    /**
     * Holds the activity through a WeakReference, so this router does not keep it reachable by
     * itself.
     */
    public CallbackRouter(Activity activity) {
        this.kind = 5;
        this.target = new WeakReference(activity);
    }

    /**
     * The first router argument is not kept; the result is the same as CallbackRouter(target,
     * kind).
     */
    public CallbackRouter(CallbackRouter other, Object target, int kind){
        this.kind = kind;
        this.target = target;
    }

    /**
     * Kind 13, with the requester as target; the parser argument is not stored.
     */
    public CallbackRouter(AccessTokenRequester accessTokenRequester, CommentJsonParser commentJsonParser) {
        this.kind = 13;
        this.target = accessTokenRequester;
    }

    @Override
    public void onFailure(Object result) {
        switch (this.kind) {
            case 0: {
                NovaException exc = (NovaException) result;
                ((PagedListLoader) this.target).onLoadFailed(exc);
                return;
            }
            case 1: {
                NovaException exc = (NovaException) result;
                ((FeedLoader) this.target).onLoadFailed(exc);
                return;
            }
            case 3: {
                NovaException exc = (NovaException) result;
                ((GalleryViewModel) this.target).onLoadFailed(exc);
                return;
            }
            case 4: {
                NovaException exc = (NovaException) result;
                PagedLoader pagedLoader = (PagedLoader) this.target;
                // Clears the paged loader's end flag and puts the secondary view back in its
                // progress state before deciding whether to show a message.
                pagedLoader.endReached = false;
                GalleryViews galleryViews = pagedLoader.viewHolder.views;
                if (galleryViews != null) {
                    ((BackgroundFeedbackView) galleryViews.secondaryView).showProgress();
                }
                // The error text replaces the list only when no items are loaded. When items are
                // already shown, the failure adds no message.
                if (pagedLoader.items.items.isEmpty()) {
                    app.gallery.GalleryFragment galleryFragment = pagedLoader.viewHolder;
                    StringResolver resolver = pagedLoader.resources;
                    String loadString = resolver.loadString(exc.errorCode);
                    GalleryViews views = galleryFragment.views;
                    if (views != null) {
                        ((BackgroundFeedbackView) views.secondaryView).showMessageText(loadString, true);
                    }
                }
                return;
            }
            case 6: {
                NovaException exc = (NovaException) result;
                SearchTask searchTask = (SearchTask) this.target;
                SearchPresenter stateListener = searchTask.view.listener;
                if (stateListener != null) {
                    // The search state listener is told true and the progress indicator is hidden
                    // before the error appears, the same steps the kind 6 success path takes.
                    stateListener.setLoadingState(true);
                }
                searchTask.view.setProgressVisible(false);
                SearchFragment searchFragment = searchTask.view;
                String loadString2 = searchTask.strings.loadString(exc.errorCode);
                SearchViews searchViews = searchFragment.views;
                if (searchViews != null) {
                    // Snackbar duration 0 is Snackbar.LENGTH_LONG. No snackbar is shown if the
                    // fragment's views are gone.
                    Snackbar.make(searchViews.loadingView, loadString2, 0).show();
                }
                return;
            }
            case 9: {
                NovaErrorContract novaErrorContract = (NovaErrorContract) result;
                FeedPresenter feedPresenter = (FeedPresenter) this.target;
                feedPresenter.setPaused(false);
                // A feed that already has items keeps them and shows no error. An empty feed gets
                // the message resolved from the error code.
                if (feedPresenter.items.isEmpty()) {
                    FeedView feedView = (FeedView) (BaseMvpFragment) feedPresenter.view;
                    StringResolver messageFormatter = feedPresenter.messageFormatter;
                    String message = messageFormatter.loadString(((NovaException) novaErrorContract).errorCode);
                    ((FeedListFragment) feedView).showError(message);
                }
                return;
            }
            default: {
                NovaException exc = (NovaException) result;
                HttpRequest request = (HttpRequest) this.target;
                ((GalleryFragment) request.fragment).setActive(false);
                GalleryFragment galleryFragment = (GalleryFragment) request.fragment;
                StringResolver resolver = (StringResolver) request.stringResolver;
                String message = resolver.loadString(exc.errorCode);
                EmptyStateHolder views = galleryFragment.holder;
                if (views != null) {
                    views.feedbackView.showMessageText(message, true);
                }
                return;
            }
        }
    }

    @Override
    public void onSearchChanged(String str) {
        // Forwards each query change to the user picker's searchable fragment, but only when the
        // search bar exists and the fragment is set; kind is ignored.
        UserPickerActivity userPickerActivity = (UserPickerActivity) this.target;
        SearchListener searchPresenter = null;
        if (userPickerActivity.searchBar != null) {
            searchPresenter = userPickerActivity.searchableFragment;
        }
        if (searchPresenter != null) {
            searchPresenter.updateQuery(str);
        }
    }

    @Override
    public void onResult2(ApiResponse result) {
        // setLoading(true) runs before the holder check, so it happens even when there is no
        // context to share from. result.body must be the Uri to share. If building the intent
        // throws IOException, the trace is printed and the controller shows its error.
        ShareController controller = (ShareController) this.target;
        controller.setLoading(true);
        ViewContextHolder holder = controller.holder;
        if (holder == null) {
            return;
        }
        try {
            Context context = holder.context;
            context.startActivity(MemeUtils.createShareIntent(context, controller.config, (Uri) result.body));
        } catch (IOException e) {
            e.printStackTrace();
            controller.showError();
        }
    }

    @Override
    public void onBind(ViewController viewController) {
    }

    @Override
    public void onSearchSubmitted(String str) {
        UserPickerActivity userPickerActivity = (UserPickerActivity) this.target;
        SearchListener searchPresenter = null;
        if (userPickerActivity.searchBar != null) {
            searchPresenter = userPickerActivity.searchableFragment;
        }
        if (searchPresenter != null) {
            searchPresenter.submitQuery(str);
        }
    }

    @Override
    public void onError2(NovaException novaException) {
        switch (this.kind) {
            case 18: {
                VoteRequest commentsFragment2Holder = (VoteRequest) ((AgreementCallback) this.target).target;
                ItemViews viewHolder = commentsFragment2Holder.session.views;
                if (viewHolder != null) {
                    viewHolder.actionView.setClickable(true);
                }
                DetailSpinnerFragment commentsFragment2 = commentsFragment2Holder.session;
                commentsFragment2.setLoading(false);
                // Error code 8010 gets the error_account_locked_by_reports text, and every other
                // code is resolved through the request's channel. Either dialog is skipped when
                // getActivity() returns null.
                if (novaException.hasErrorCode(8010)) {
                    FragmentActivity activity = commentsFragment2.getActivity();
                    if (activity != null) {
                        AppUtils.INSTANCE.showInfoDialog(activity, activity.getString(R.string.error_account_locked_by_reports));
                    }
                } else {
                    String loadString = commentsFragment2Holder.channel.loadString(novaException.errorCode);
                    FragmentActivity activity2 = commentsFragment2.getActivity();
                    if (activity2 != null) {
                        AppUtils.INSTANCE.showInfoDialog(activity2, loadString);
                    }
                }
                return;
            }
            default:
                ((FollowUserTask) this.target).executor.execute(new NotificationTask(1, this, novaException));
                return;
        }
    }

    @Override
    public void onRefresh(ViewController viewController) {
    }

    @Override
    public void onUnbind(ViewController viewController) {
        // Each call builds a fresh view from the controller, stores it in the slot and refreshes
        // the slot.
        View view = viewController.createView();
        ViewSlot viewSlot = (ViewSlot) this.target;
        viewSlot.view = view;
        viewSlot.refresh();
    }

    @Override
    public void onComplete() {
        switch (this.kind) {
            case 18: {
                DetailSpinnerFragment commentsFragment2 = ((VoteRequest) ((AgreementCallback) this.target).target).session;
                ItemViews holder = commentsFragment2.views;
                if (holder != null) {
                    String string = commentsFragment2.getString(R.string.report_sent);
                    Toast.makeText(holder.root.getContext(), string, 0).show();
                    try {
                        commentsFragment2.dismiss();
                    } catch (Exception e) {}
                }
                return;
            }
            default:
                ((FollowUserTask) this.target).executor.execute(new IntAction(this, 11));
                return;
        }
    }

    @Override
    public void onFailure(HttpRequest request, NovaException exc) {
        switch (this.kind) {
            case 11:
                ((CallbackRouter)this.target).postError(exc);
                return;
            case 12:
                ((CallbackRouter)this.target).postFailure(exc);
                return;
            default:
                ((ActionHandler)this.target).onError2(exc);
                return;
        }
    }

    @Override
    public void onSuccess2(HttpRequest request, ApiResponse response) {
        switch (this.kind) {
            case 11: {
                CallbackRouter delegate = (CallbackRouter)this.target;
                try {
                    // Kind 11 parses a list of comments and posts it on the replies task's
                    // executor in a FeedResultDispatcher with code 17. A NovaException from
                    // parsing is reported exactly like a network failure.
                    ArrayList result = CommentJsonParser.parseComments(response);
                    ((CommentRepliesTask)delegate.target).config.execute(new FeedResultDispatcher(17, delegate, result));
                } catch (NovaException exc) {
                    delegate.postError(exc);
                }
                return;
            }
            case 12: {
                CallbackRouter delegate2 = (CallbackRouter)this.target;
                try {
                    TreeNode item = CommentJsonParser.parseComment(response);
                    // A static counter shared by every router. It is incremented once per
                    // successfully parsed single comment, without synchronization.
                    callCount++;
                    delegate2.postResult(item);
                } catch (NovaException exc) {
                    delegate2.postFailure(exc);
                }
                return;
            }
            default:
                ((ActionHandler)this.target).onComplete();
                return;
        }
    }

    @Override
    public void onEvent(KeywordFilter messageEvent) {
        // Installs the event as the adapter's sorter, rebuilds the adapter's items with it, and
        // only then notifies, so the redraw sees the rebuilt rows.
        LoadingController view = (LoadingController) this.target;
        CommentsFragment2 postList = view.toolbar;
        PostListAdapter postListAdapter = postList.adapter;
        postListAdapter.sorter = messageEvent;
        postListAdapter.rebuildItems();
        postList.adapter.notifyDataSetChanged();
    }

    @Override
    public void onSelect(ViewController viewController) {
    }

    /**
     * Synchronized on this router. The target must be the LinkedHashSet from the no-argument
     * constructor, and removing a listener that is not there changes nothing.
     */
    public synchronized void removeListener(Listener listener) {
        ((LinkedHashSet)this.target).remove(listener);
    }

    /**
     * Reads the content Uri twice. The first pass, with inJustDecodeBounds, reads only the image
     * size; the second asks the ImageLoader for a decode resized to the scaled size. A null decode
     * becomes an IOException.
     */
    public Bitmap decodeSampledBitmap(Uri uri) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        MediaSaver saver = (MediaSaver)this.target;
        Context context = saver.context;
        ContentResolver contentResolver = context.getContentResolver();
        InputStream openInputStream = contentResolver.openInputStream(uri);
        BitmapFactory.decodeStream(openInputStream, null, options);
        openInputStream.close();
        Point point = new Point(options.outWidth, options.outHeight);
        // Downscale so that neither side exceeds 1500 pixels
        int i = (point.x <= 1500 && point.y <= 1500) ? 1 : (int)Math.ceil(Math.max(point.x / 1500.0F, point.y / 1500.0F));
        // Example: a 4000 by 3000 image gives max(2.67, 2.0), rounded up to a divisor of 3, so
        // 1333 by 1000. A 1500 by 1500 image keeps a divisor of 1. A 1501 by 10 image gives
        // ceil(1.0007) = 2, so 750 by 5.
        Point point2 = new Point(point.x / i, point.y / i);
        ImageLoader imageLoader = ImageLoader.getInstance(context);
        ImageRequest2 imageRequest = new ImageRequest2(imageLoader.cache, imageLoader.executor);
        imageRequest.placeholder = null;
        imageRequest.uri = uri;
        imageRequest.flags = 0;
        imageRequest.callback = null;
        imageLoader.load(imageRequest);
        imageRequest.resize(point2.x, point2.y);
        Bitmap decodedBitmap = imageRequest.decode();
        if (decodedBitmap == null) {
            throw new IOException();
        }
        return decodedBitmap;
    }

    @Override
    public void onError() {
        ((ShareController) this.target).showError();
    }

    @Override
    public void onResult(Object result) {
        List list = (List) result;
        FeedPresenter presenter = (FeedPresenter)this.target;
        int index = 0;
        presenter.setPaused(false);
        for (HistoryRecord item : (List<HistoryRecord>) list) {
            if (presenter.seenIds.add(item.id)) {
                ArrayList arrayList = presenter.items;
                // The value is 2 when isCurrentSession accepts the record's author id, otherwise
                // 1.
                int kindByte = ((ActiveSessionCheck)presenter.blockList.target).isCurrentSession(item.authorId) ? 2 : 1;
                arrayList.add(index, new HistoryItem(item.id, kindByte, item.content, item.date, true));
                index++;
            }
        }

        presenter.updateAdapter();
    }

    @Override
    public void onSuccess(Object object) {
        Item trendingResult;

        Object target = this.target;

        switch (this.kind) {
            case 0: {
                AbstractCollection collection = (ItemList) object;
                trendingResult = new Item(collection, collection.size() >= 40 ? false : true);
                ((PagedListLoader)target).applyResult(trendingResult, 2);
                return;
            }
            case 1: {
                AbstractCollection collection = (ItemList) object;
                trendingResult = new Item(collection, collection.size() < 40 ? true : false);
                ((FeedLoader)target).applyResult(trendingResult, 1);
                return;
            }
            case 3: {
                ItemList itemList = (ItemList) object;
                trendingResult = new Item(itemList, false);
                ((GalleryViewModel)target).applyResult(trendingResult, 1);
                return;
            }
            case 4: {
                // Kind 4 appends the batch and shows feed_message_emptylist when the combined list
                // is still empty.
                ItemList resultList = (ItemList)object;
                PagedLoader pagedLoader = (PagedLoader)target;
                pagedLoader.endReached = false;
                GalleryViews galleryViews = pagedLoader.viewHolder.views;
                if (galleryViews != null) {
                    ((BackgroundFeedbackView) galleryViews.secondaryView).showProgress();
                }
                app.media4.ItemList items = pagedLoader.items;
                items.addAll(resultList);
                if (items.items.isEmpty()) {
                    GalleryViews views = pagedLoader.viewHolder.views;
                    if (views != null) {
                        ((BackgroundFeedbackView) views.secondaryView).showMessageResource(R.string.feed_message_emptylist, false);
                    }
                }
                return;
            }
            case 6: {
                NamedFlag sessionStore = (NamedFlag)object;
                SearchTask searchTask = (SearchTask)target;
                SearchPresenter stateListener = searchTask.view.listener;
                if (stateListener != null) {
                    stateListener.setLoadingState(true);
                }
                searchTask.view.setProgressVisible(false);
                // When the flag is set, the search marks itself pending and opens
                // ByTagGalleryActivity with the name as an extra, but only if the fragment's views
                // and activity still exist. Otherwise a search_user_not_found snackbar names the
                // user.
                final boolean isAuthenticated = sessionStore.enabled;
                String userString = sessionStore.name;
                if (isAuthenticated) {
                    searchTask.pending = true;
                    SearchFragment fragment = searchTask.view;
                    if (fragment.views != null) {
                        Activity activit = fragment.getActivity();
                        if (activit != null) {
                            Intent intent = new Intent(activit, ByTagGalleryActivity.class);
                            intent.putExtra("btga_Ki_f-PlgAd2TsaA_f4", userString);
                            intent.setFlags(67108864);
                            activit.startActivity(intent);
                        }
                    }
                }
                else {
                    SearchFragment fragment2 = searchTask.view;
                    Object[] obj = { userString };
                    String formatted = searchTask.context.getString(R.string.search_user_not_found, obj);
                    SearchViews viewss = fragment2.views;
                    if (viewss != null) {
                        Snackbar.make(viewss.loadingView, formatted, 0).show();
                    }
                }
                return;
            }
            default: {
                // The default branch replaces the adapter's items with the new list, and shows
                // feed_empty_message only when that list is empty.
                List list = (List)object;
                HttpRequest request = (HttpRequest)target;
                ((GalleryFragment) request.fragment).setActive(false);
                GalleryAdapter adapter = ((GalleryFragment) request.fragment).adapter;
                ArrayList itemList = adapter.items;
                itemList.clear();
                itemList.addAll(list);
                adapter.notifyDataSetChanged();
                if (list.isEmpty()) {
                    EmptyStateHolder views = ((GalleryFragment) request.fragment).holder;
                    if (views != null) {
                        views.feedbackView.showMessageResource(R.string.feed_empty_message, false);
                    }
                }
                return;
            }
        }
    }

    /**
     * Picks the share host by language: fr, pt, es and it get their own subdomain, and anything
     * else gets www, including null, which becomes "". Lowercasing with Locale.US keeps the match
     * independent of the device locale. The user segment is the session's userId when logged in
     * and 1 otherwise. For example, id 123, language "FR" and user 7 give the fr. host with the
     * path share-meme/123/7.
     */
    public String buildShareUrl(long j, String str) {
        String str2;
        SessionStore session = ((SessionManager) (AccountController) this.target).getSessionStore();
        Long valueOf = session.isLoggedIn() ? session.userId : 1L;
        StringBuilder sb = new StringBuilder();
        String upperCase = (str == null ? "" : str).toLowerCase(Locale.US);
        switch (upperCase) {
            case "fr":
                str2 = "fr.";
                break;
            case "pt":
                str2 = "pt.";
                break;
            case "es":
                str2 = "es.";
                break;
            case "it":
                str2 = "it.";
                break;
            default:
                str2 = "www.";
                break;
        }
        return sb.append("https://" + str2 + "sharehost.example/").append("share-meme/").append(j).append("/").append(valueOf).toString();
    }

    /**
     * Maps the resolved display mode to a tab: 1 to 3, 2 to 4, 3 to 5, and any other mode to 2.
     * The target must be an Activity, which starts MasterActivity.
     */
    public void launchMasterActivity(int flags) {
        int displayMode = DisplayModeResolver.resolve(flags);
        int tabIndex = displayMode != 1 ? displayMode != 2 ? displayMode != 3 ? 2 : 5 : 4 : 3;
        Activity context = (Activity)this.target;
        context.startActivity(MasterActivity.createTabIntent(context, tabIndex));
    }

    public static int callCount;

    /**
     * Used by routers whose target is a CommentPostTask. The failure is posted on that task's
     * executor as FeedResultDispatcher code 14, so it runs wherever that executor runs its tasks,
     * not on the caller's stack.
     */
    public void postFailure(NovaException exc) {
        ((CommentPostTask)this.target).config.execute(new FeedResultDispatcher(14, this, exc));
    }

    /**
     * Same route for a parsed comment, with code 13.
     */
    public void postResult(TreeNode node) {
        ((CommentPostTask)this.target).config.execute(new FeedResultDispatcher(13, this, node));
    }

    /**
     * Needs a CommentRepliesTask target. Errors go out on its executor with code 18, alongside
     * code 17 for successful reply lists.
     */
    public void postError(NovaException exc) {
        ((CommentRepliesTask)this.target).config.execute(new FeedResultDispatcher(18, this, exc));
    }

    /**
     * Kind 22 posts the error to the FollowersLoader executor with code 26. Other kinds expect a
     * PostLoader, show the error and clear its loading flag.
     */
    public void dispatchFailure(NovaException exc) {
        switch (this.kind) {
            case 22: {
                FollowersLoader loader2 = (FollowersLoader)this.target;
                FeedResultDispatcher dispatcher = new FeedResultDispatcher(26, loader2, exc);
                loader2.executor.execute(dispatcher);
                return;
            }
            default: {
                PostLoader loader = (PostLoader)this.target;
                loader.showError(exc);
                loader.loading = false;
                return;
            }
        }
    }

    /**
     * Kind 22 posts the list to the FollowersLoader executor with code 25, passing this router
     * rather than the loader. Otherwise the PostLoader receives the posts and is marked finished
     * when fewer than 100 came back: 99 sets finished, 100 leaves it false. Loading is cleared
     * afterwards.
     */
    public void dispatchResult(EmoticonList result) {
        switch (this.kind) {
            case 22:
                ((FollowersLoader)this.target).executor.execute(new FeedResultDispatcher(25, this, result));
                return;
            default: {
                PostLoader loader = (PostLoader)this.target;
                loader.onPostsLoaded(result);
                loader.finished = result.items.size() < 100;
                loader.loading = false;
                return;
            }
        }
    }
}
