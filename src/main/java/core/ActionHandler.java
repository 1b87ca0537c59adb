/*
 * Acts as one object with many roles, picked by the type given at construction and by what target
 * holds. Each callback method casts target to the object its role expects and forwards the result
 * or error to it. Type 2 makes target a flat list of alternating name and value strings, edited by
 * addPair, findValue, removePairs and replacePair. Type 20 holds the client that download uses,
 * and download reports progress through a second handler. handleDeepLink maps a link path onto
 * activity launches through a CallbackRouter target. Target is cast without checks, so a method
 * called on a handler of the wrong type throws ClassCastException.
 */
package core;

import A5.D_2;
import A5.E_2;
import A5.H_2;
import A5.I;
import A5.J_2;
import A5.N;
import A5.P;
import A5.p_2;

import achievements.AchievementId;
import achievements.ActivityAnalytics;

import android.app.Activity;
import android.app.TaskStackBuilder;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.net.Uri;
import android.os.Handler;
import android.widget.ImageView;
import android.widget.Toast;

import app.animation.AnimationCallback;

import app.callback2.ItemCallback;

import com.google.android.material.snackbar.Snackbar;
import com.pelrano.memedroid.ByTagGalleryActivity;
import com.pelrano.memedroid.MasterActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.RankingActivity;
import com.pelrano.memedroid.ResetPasswordActivity;
import com.pelrano.memedroid.SearchActivity;
import com.pelrano.memedroid.UserProfileActivity;
import com.pelrano.memedroid.framework.App;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import app.model.CommentList;

import app.comments3.ApiResponse;
import app.comments3.CommentsFragment2;
import app.comments3.PostListAdapter;

import app.chat.conversation.CommentListPresenter;
import app.chat.conversation.ConversationFragment;
import app.chat.conversation.ConversationViewHolder;

import app.di2.AppComponent;
import app.di2.AppModule;

import app.cache.FeedResultDispatcher;

import download.DownloadException;
import download.DownloadProgress;
import download.DownloadResult;

import app.error.ApiException;
import app.error.NovaException;

import app.ui.fragment.ItemListener;

import app.dispatch.FetchCallback;

import global.ApplicationHolder;

import app.loader.ImageLoadListener;

import app.media3.ItemList;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.AbstractCollection;
import java.util.ArrayList;
import java.util.concurrent.TimeUnit;

import app.keys.CaseInsensitivePair;

import errors.MessageException;

import views.ListenerCallback;

import media.MediaFragment;

import app.model.TreeNode;

import mvp.ViewBinder;

import app.ignore2.AppNavigator;

import app.network.Callback;
import app.http.HttpRequest;

import pages.Item;

import app.comments.CommentJsonParser;

import app.feed.FeedPresenter;
import app.feedback.PlaybackHost;

import app.post.LoadingController;

import queue.ItemQueue;

import app.ads2.ResponseUtils;

import app.callback.ResultCallback2;

import app.settings.CallbackRouter;
import app.settings.PagedListLoader;

import app.screens.ViewRefs;

import app.search.SearchListener;
import app.search.SearchListener2;
import app.search.SearchPresenter;
import app.search.SearchViews;
import app.search.UserPickerFragment;
import app.search.UserPickerPresenter;

import app.container.ViewContainer;

import app.comments.network.CommentThreadsTask;
import app.comments.network.RateCommentTask;
import app.comments.network.ReportCommentTask;

import app.ui6.ViewContextHolder;

import app.uploads.ui.FeedbackViewHolder;
import app.uploads.ui.UploadedItemsFragment;

import app.notification2.FollowUserTask;
import app.notification2.KeywordFilter;

// type 값에 따라 이 객체가 맡는 역할(콜백, 헤더 목록, 다운로더, 딥링크 처리)이 달라진다.
public final class ActionHandler implements ResultCallback2, async.ResultCallback, AnimationCallback, Callback, FetchCallback, ItemListener, ItemCallback, SearchListener2, ImageLoadListener, ListenerCallback {
    /**
     * Single shared instance created by getInstance. It is built through the App constructor, so
     * its type is 0 and its target is an AppComponent.
     */
    public static ActionHandler instance;
    /**
     * Several methods switch on this value. Their default branches take every value not listed, so
     * an unexpected type falls into the default cast.
     */
    public final int type;
    /**
     * The object this role acts on. Its runtime class must match whatever the methods called for
     * this type cast it to.
     */
    public final Object target;

    /**
     * Milliseconds. Only the Context constructor uses it.
     */
    private static final int CONNECTION_TIMEOUT = 15000;

    /**
     * The source argument is not stored. Only type and target are kept.
     */
    public ActionHandler(int type, Object source, Object target) {
        this.type = type;
        this.target = target;
    }

    /**
     * Double-checked locking. The outer null test skips the lock once the instance exists, and the
     * inner test stops two threads that both saw null from each building an instance.
     */
    public static ActionHandler getInstance(Context context) {
        if (instance == null) {
            synchronized (ActionHandler.class) {
                if (instance == null) {
                    // The application context is cast to App, so the application class must be App
                    // or a subclass, or this throws ClassCastException.
                    Context appContext = context.getApplicationContext();
                    instance = new ActionHandler((App) appContext);
                }
            }
        }
        return instance;
    }

    @Override
    public void onFailure(Object error) {
        // Type 1 goes to a PagedListLoader, type 8 to a UserPickerPresenter and type 14 to a
        // CommentListPresenter. Any other type treats target as an ItemQueue. Every branch casts
        // the error to ApiException and turns its code into text through
        // StringResolver.loadString.
        switch (type) {
            case 1: {
                ApiException exception = (ApiException) error;
                ((PagedListLoader) this.target).onLoadFailed(exception);
                return;
            }
            case 8: {
                ApiException exception = (ApiException) error;
                UserPickerPresenter presenter = (UserPickerPresenter) this.target;
                SearchPresenter currentListener = presenter.fragment.listener;
                if (currentListener != null) {
                    // Passes true here, as onSuccess does for type 8.
                    currentListener.setLoadingState(true);
                }
                presenter.fragment.setProgressVisible(false);
                UserPickerFragment fragment = presenter.fragment;
                String message = presenter.settings.loadString(exception.code);
                SearchViews views = fragment.views;
                // Views are null when the fragment has no view, and the message is then dropped.
                if (views != null) {
                    Snackbar.make(views.recyclerView, message, Snackbar.LENGTH_LONG).show();
                }
                return;
            }
            case 14: {
                ApiException exception = (ApiException) error;
                CommentListPresenter presenter = (CommentListPresenter) this.target;
                presenter.setLoading(false);
                StringResolver errorMessages = presenter.errorMessages;
                String message = errorMessages.loadString(exception.code);
                // With no comments loaded, the message fills the empty-state feedback view.
                // Otherwise it goes to the fragment's showError.
                if (presenter.comments.isEmpty()) {
                    ViewBinder holder = ((ConversationFragment) presenter.view).holder;
                    if (holder != null) {
                        BackgroundFeedbackView feedbackView = ((ConversationViewHolder) holder).feedbackView;
                        feedbackView.setMessage(message);
                        feedbackView.setAsShowMessage(true);
                    }
                } else {
                    ((ConversationFragment) presenter.view).showError(message);
                }
                return;
            }
            default: {
                ApiException exception = (ApiException) error;
                ItemQueue queue = (ItemQueue) this.target;
                UploadedItemsFragment view = queue.view;
                StringResolver errorMessages = queue.errorFormatter;
                String message = errorMessages.loadString(exception.code);
                // A null holder drops the message.
                FeedbackViewHolder holder = view.holder;
                if (holder != null) {
                    holder.textPresenter.showMessage(message);
                }
                return;
            }
        }
    }

    @Override
    public void onSearchChanged(String query) {
        // The query goes to the fragment of the visible tab: page 0 to firstTabFragment, page 1 to
        // secondTabFragment. Any other page, or null views, drops it.
        SearchActivity activity = (SearchActivity) this.target;
        ViewRefs views = activity.views;
        SearchListener currentItem = null;
        if (views != null) {
            int currentPageIndex = views.viewPager.getCurrentItem();
            if (currentPageIndex == 0) {
                currentItem = activity.firstTabFragment;
            } else if (currentPageIndex == 1) {
                currentItem = activity.secondTabFragment;
            }
        }

        if (currentItem != null)
            currentItem.updateQuery(query);
    }

    @Override
    public void onResult2(ApiResponse result) {
        MediaFragment fragment = (MediaFragment) this.target;

        // Input is re-enabled before the holder check, so it happens even when the holder is null.
        fragment.setInputEnabled(true);
        ViewContextHolder holder = fragment.viewHolder;
        if (holder == null) {
            return;
        }
        // The response body is cast to String and formatted into the upload error text.
        String content = (String) result.body;
        Context context = holder.context;
        Toast.makeText(context, context.getString(R.string.memeUploadedErrorMessage, content), Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean apply(Object current, ViewContainer container) {
        // With an image already shown, this cross-fades from it to the new drawable over 300 ms
        // and returns true. With no current image, it hands off to the AnimationCallback in target
        // and returns false, whatever that callback does.
        Drawable value = (Drawable) current;
        boolean applied = false;
        ImageView imageView = container.imageView;
        Drawable oldValue = imageView.getDrawable();
        if (oldValue != null) {
            Drawable[] layers = {oldValue, value};
            TransitionDrawable transition = new TransitionDrawable(layers);
            transition.setCrossFadeEnabled(true);
            transition.startTransition(300);
            imageView.setImageDrawable(transition);
            applied = true;
        } else {
            AnimationCallback location = (AnimationCallback) this.target;
            location.apply(value, container);
        }
        return applied;
    }

    @Override
    public void onSearchSubmitted(String query) {
        // Uses the same tab routing as onSearchChanged but calls submitQuery.
        SearchActivity activity = (SearchActivity) this.target;
        ViewRefs views = activity.views;
        SearchListener currentItem = null;
        if (views != null) {
            int currentPageIndex = views.viewPager.getCurrentItem();
            if (currentPageIndex == 0) {
                currentItem = activity.firstTabFragment;
            } else if (currentPageIndex == 1) {
                currentItem = activity.secondTabFragment;
            }
        }
        if (currentItem != null)
            currentItem.submitQuery(query);
    }

    @Override
    public void onError2(NovaException ex) {
        // Type 16 treats target as a RateCommentTask, and any other type as a FollowUserTask. Both
        // queue the exception in a FeedResultDispatcher on the task's executor instead of handling
        // it on this thread.
        switch (type) {
            case 16: {
                // Error code 8010 still sets the comment's isEdited flag, as onComplete does on
                // success.
                boolean isEditingError = ex.hasErrorCode(8010);
                RateCommentTask location = (RateCommentTask) this.target;

                if (isEditingError) {
                    location.comment.isEdited = true;
                }

                location.config.execute(new FeedResultDispatcher(20, this, ex));
                return;
            }
            default: {
                FollowUserTask location = (FollowUserTask) this.target;
                FeedResultDispatcher action = new FeedResultDispatcher(24, this, ex);
                location.executor.execute(action);
                return;
            }
        }
    }

    public void parseAndAddPair(String data) {
        // The search for a colon starts at index 1. "Accept: x" gives key "Accept" and value "x"
        // after trimming. ":path:/a" splits at its second colon into ":path" and "/a". ":abc"
        // gives key "" and "abc", and text with no colon gives key "" and the whole text.
        int odd = data.indexOf(":", 1);

        if (odd != -1) {
            String key = data.substring(0, odd);
            String value = data.substring(odd + 1);
            addPair(key, value);
        } else if (data.startsWith(":")) {
            addPair("", data.substring(1));
        } else
            addPair("", data);
    }

    public void addPair(String key, String value) {
        // Appends the key and then the trimmed value, so each even index holds a name and the next
        // index its value. Only the value is trimmed, and duplicate names are kept.
        ArrayList pairs = (ArrayList) this.target;
        pairs.add(key);
        pairs.add(value.trim());
    }

    @Override
    public void onComplete() {
        switch (type) {
            case 16: {
                // Sets isEdited and always increments depth, but increments position only when
                // vote is 1. It then tracks COMMENTS_VOTED and queues the next step on
                // location.config.
                RateCommentTask location = (RateCommentTask) this.target;
                TreeNode comment = location.comment;
                comment.isEdited = true;
                comment.depth++;
                if (location.vote == 1) {
                    comment.position++;
                }
                ActivityAnalytics.get((App) ApplicationHolder.instance.app).track(AchievementId.COMMENTS_VOTED, 1);
                p_2 action = new p_2(this, 8);
                location.config.execute(action);
                return;
            }
            case 10: {
                // The open chat room's periodic refresh: the messages after the last one shown.
                FeedPresenter presenter = (FeedPresenter) this.target;
                // Fetches only while the presenter reports that the end is not reached.
                if (!presenter.isEndReached()) {
                    presenter.fetchPage(false, null);
                }
                return;
            }
            default: {
                FollowUserTask location = (FollowUserTask) this.target;
                location.executor.execute(new p_2(this, 10));
                return;
            }
        }
    }

    @Override
    public void onFailure(HttpRequest request, NovaException ex) {
        // Type 11 reports through the inner ActionHandler's reportError. Type 12 queues the
        // exception for a ReportCommentTask, and any other type passes it to a CallbackRouter.
        switch (type) {
            case 11:
                ((ActionHandler) this.target).reportError(ex);
                return;
            case 12: {
                A5.c task = (A5.c) this.target;
                ((ReportCommentTask) task.b).config.execute(new FeedResultDispatcher(19, task, ex));
                return;
            }
            default:
                ((CallbackRouter) this.target).postFailure(ex);
                return;
        }
    }

    @Override
    public void onSuccess2(HttpRequest request, ApiResponse response) {
        switch (type) {
            // The response is parsed as a comment list and queued on the CommentThreadsTask
            // executor. A parse failure takes the same reportError path as a network failure.
            case 11: {
                ActionHandler location = (ActionHandler) this.target;
                try {
                    ArrayList comments = CommentJsonParser.parseComments(response);
                    ((CommentThreadsTask) location.target).config.execute(new FeedResultDispatcher(15, location, comments));
                } catch (ApiException ex) {
                    location.reportError(ex);
                }
                return;
            }
            case 12: {
                A5.c task = (A5.c) this.target;
                ((ReportCommentTask) task.b).config.execute(new p_2(task, 7));
                return;
            }
            default: {
                CallbackRouter location = (CallbackRouter) this.target;
                try {
                    TreeNode comment = CommentJsonParser.parseComment(response);
                    // The static counter rises before postResult, and only when parsing succeeded.
                    CallbackRouter.callCount++;
                    location.postResult(comment);
                } catch (ApiException ex) {
                    location.postFailure(ex);
                }
                return;
            }
        }
    }

    @Override
    public void onEvent(KeywordFilter keywordFilter) {
        // Installs the filter as sorter and rebuilds, then sets posts from location.items and
        // rebuilds again. sortedAdapter and adapter are the same toolbar adapter, so the second
        // rebuild uses the new filter and the current items.
        LoadingController location = (LoadingController) this.target;
        PostListAdapter sortedAdapter = location.toolbar.adapter;
        sortedAdapter.sorter = keywordFilter;
        sortedAdapter.rebuildItems();
        ArrayList items = location.items;
        CommentsFragment2 fragment = location.toolbar;
        PostListAdapter adapter = fragment.adapter;
        adapter.posts = items;
        adapter.rebuildItems();
        fragment.adapter.notifyDataSetChanged();
        location.refresh();
    }

    public String findValue(String what) {
        ArrayList pairs = (ArrayList) this.target;
        // Scans names from the last pair backwards, comparing without regard to case, so among
        // duplicates the most recently added value wins. Returns null when the name is absent.
        for (int i = pairs.size() - 2; i >= 0; i -= 2) {
            if (what.equalsIgnoreCase((String) pairs.get(i))) {
                return (String) pairs.get(i + 1);
            }
        }
        return null;
    }

    /**
     * Blocks on the calling thread. The listener's target must be a DownloadProgress. Progress
     * goes to the Handler in its mainThread: -1 once when the length is zero or negative,
     * otherwise a percent each time the whole-number value changes.
     */
    public DownloadResult download(Uri uri, String path, ActionHandler listener) throws IOException, InterruptedException {
        I requestBuilder = new I();
        requestBuilder.g(uri.toString());
        J_2 request = requestBuilder.b();
        E_2 client = (E_2) this.target;
        N response = H_2.c(client, request).a();
        P body = response.g;
        int code = response.c;
        // A status of 300 or above counts as failure. The body is closed and a DownloadException
        // carries the code.
        if (code >= 300) {
            body.close();
            throw new DownloadException(code + " " + response.d);
        }
        body.a();
        File file = new File(path);
        // Used as the expected total byte count. A value of zero or less turns off percent
        // reporting.
        long contentLength = body.a();
        byte[] buffer = new byte[4096];
        DownloadProgress progress = (DownloadProgress) listener.target;
        if (contentLength <= 0L) {
            progress.progress = -1;
            I mainThread = progress.mainThread;
            ((Handler) mainThread.b).post(new p_2(progress, 9));
        }
        OutputStream outputStream = null;
        InputStream inputStream = null;
        try {
            inputStream = body.c().inputStream();
            outputStream = new FileOutputStream(file);
            long total = 0L;
            int lastPercent = -1;
            int size;
            while ((size = inputStream.read(buffer)) != -1) {
                total += size;
                if (contentLength > 0L) {
                    // Example: 1,500 of 6,000 bytes gives 100*1500/6000 = 25. The multiply happens
                    // in long, so large sizes do not overflow before the divide.
                    int percent = (int) (100L * total / contentLength);
                    // 진행률이 바뀔 때만 메인 스레드에 알린다.
                    if (lastPercent != percent) {
                        progress.progress = percent;
                        I mainThread = progress.mainThread;
                        ((Handler) mainThread.b).post(new p_2(progress, 9));
                        lastPercent = percent;
                    }
                }
                outputStream.write(buffer, 0, size);
                // Checked after each chunk is written, so an interrupt throws InterruptedException
                // and leaves the partly written file at path.
                if (Thread.currentThread().isInterrupted()) {
                    throw new InterruptedException();
                }
            }
        } finally {
            // Close errors are swallowed, so they never replace an exception thrown from the loop.
            try {
                if (outputStream != null) {
                    outputStream.close();
                }
                if (inputStream != null) {
                    inputStream.close();
                }
            } catch (IOException ignored) {
            }
        }
        return new DownloadResult(Uri.fromFile(file), 0);
    }

    @Override
    public void onError() {
        ((MediaFragment) this.target).onUploadFailed();
    }

    @Override
    public void onResult(Object result) {
        // The offset advances by 100 per batch, and the end is marked when fewer than 100 comments
        // arrive: 100 leaves more to load, 37 ends it. lastRefreshTime only moves forward.
        CommentList data = (CommentList) result;
        CommentListPresenter presenter = (CommentListPresenter) this.target;
        presenter.lastRefreshTime = Math.max(data.timestamp, presenter.lastRefreshTime);
        presenter.nextPage += 100;
        presenter.setLoading(false);
        presenter.mergeComments(data);
        presenter.refreshList();
        presenter.endReached = data.size() < 100;
    }

    @Override
    public void onSuccess(Object result) {
        // For type 1, the Item's second argument is true when fewer than 40 entries came back.
        // Type 8 selects the pair's first field. Other types show the generic loading error on the
        // ItemQueue view.
        switch (type) {
            case 1: {
                AbstractCollection data = (ItemList) result;
                Item item = new Item(data, data.size() < 40);
                ((PagedListLoader) this.target).applyResult(item, 1);
                return;
            }
            case 8: {
                CaseInsensitivePair data = (CaseInsensitivePair) result;
                UserPickerPresenter presenter = (UserPickerPresenter) this.target;
                presenter.hasPendingLoad = true;
                SearchPresenter currentListener = presenter.fragment.listener;
                if (currentListener != null) {
                    currentListener.setLoadingState(true);
                }
                presenter.fragment.setProgressVisible(false);
                presenter.selectUser(data.first);
                return;
            }
            default: {
                FeedbackViewHolder textPresenter = ((ItemQueue) this.target).view.holder;

                if (textPresenter != null) {
                    textPresenter.textPresenter.showMessageRes(R.string.loadingGenericError);
                }
                return;
            }
        }
    }

    public void reportError(NovaException ex) {
        // Called on type 11 handlers. Target must be a CommentThreadsTask, and the error is queued
        // on its config executor.
        CommentThreadsTask ctask = (CommentThreadsTask) this.target;
        FeedResultDispatcher action = new FeedResultDispatcher(16, this, ex);
        ctask.config.execute(action);
    }

    public void handleDeepLink(String linkData) throws MessageException {
        Uri url = Uri.parse(linkData);
        String host = url.getAuthority();
        // Only the authority is checked, and only by a substring match.
        if (host == null || !host.contains("memedroid")) {
            throw new MessageException("Invalid server");
        }

        final String pathAndQuery = url.getPath();
        CallbackRouter location = (CallbackRouter) this.target;
        // The CallbackRouter's own target must be an Activity, and every launch below uses it.
        Activity activity = (Activity) location.target;
        // Paths are matched by prefix in the order written, so an earlier prefix wins. An empty or
        // unmatched path opens the main screen.
        if (pathAndQuery == null || pathAndQuery.isEmpty()) {
            activity.startActivity(AppNavigator.getMainIntent(activity));
        } else if (pathAndQuery.startsWith("/memes/latest")) {
            activity.startActivity(MasterActivity.createTabIntent(activity, 1));
        } else if (pathAndQuery.startsWith("/memes/random")) {
            activity.startActivity(MasterActivity.createTabIntent(activity, 7));
        } else if (pathAndQuery.startsWith("/memes/top/")) {
            // Any other period, such as /memes/top/year, falls back to the same index as day.
            if (pathAndQuery.startsWith("/memes/top/week")) {
                location.launchMasterActivity(2);
            } else if (pathAndQuery.startsWith("/memes/top/month")) {
                location.launchMasterActivity(3);
            } else if (pathAndQuery.startsWith("/memes/top/ever")) {
                location.launchMasterActivity(4);
            } else if (pathAndQuery.startsWith("/memes/top/day")) {
                location.launchMasterActivity(1);
            } else
                location.launchMasterActivity(1);
        } else if (pathAndQuery.startsWith("/memes/detail") || pathAndQuery.startsWith("/share-meme")) {
            url = Uri.parse(linkData.replaceAll("^/share-meme/", "/memes/detail/"));
            url.getScheme();
            url.getAuthority();
            final String pathAndQuery2 = url.getPath();
            // The id is the first path segment after the prefix, so /memes/detail/123/some-title
            // gives 123. A non-numeric segment leaves -1, and only ids above 0 open the gallery.
            long id = -1;

            if (pathAndQuery2 != null) {
                if (pathAndQuery2.startsWith("/memes/detail/")) {
                    String[] split = url.getPath().replaceFirst("/memes/detail/", "").split("/");
                    if (split.length > 0) {
                        try {
                            id = Long.parseLong(split[0]);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                } else if (pathAndQuery2.startsWith("/share-meme/")) {
                    String[] split = url.getPath().replaceFirst("/share-meme/", "").split("/");
                    if (split.length > 0) {
                        try {
                            id = Long.parseLong(split[0]);
                        } catch (NumberFormatException ignored) {
                        }
                    }
                }
            }

            if (id > 0) {
                PlaybackHost.openItemGallery(activity, id, true);
            } else
                throw new MessageException("Invalid ID");
        } else if (pathAndQuery.startsWith("/memes/tag/")) {
            // The slug is the first segment after the prefix and needs at least two characters. An
            // empty remainder splits into one empty string, so the length check catches it, not
            // split.length == 0.
            String[] split = pathAndQuery.replaceFirst("/memes/tag/", "").split("/");
            if (split.length == 0) {
                throw new MessageException("Invalid param");
            }
            String slug = split[0];
            if (slug.length() < 2) {
                throw new MessageException("Invalid param");
            }

            // The back stack puts the main screen under the gallery, so Back from the gallery
            // returns to it.
            TaskStackBuilder builder = TaskStackBuilder.create(activity)
                    .addNextIntent(AppNavigator.getMainIntent(activity));
            Intent galleryIntent = new Intent(activity, ByTagGalleryActivity.class);
            galleryIntent.putExtra("btga_Ki_f-PlgAd2TsaA_f4", slug);
            galleryIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.addNextIntent(galleryIntent)
                    .startActivities();
        } else if (pathAndQuery.startsWith("/user/profile/")) {
            String[] split = pathAndQuery.replaceFirst("/user/profile/", "").split("/");
            if (split.length == 0) {
                throw new MessageException("Invalid param");
            }
            String slug = split[0];
            if (slug.length() < 2) {
                throw new MessageException("Invalid param");
            }

            TaskStackBuilder.create(activity)
                    .addNextIntent(AppNavigator.getMainIntent(activity))
                    .addNextIntent(UserProfileActivity.createIntent(activity, slug))
                    .startActivities();
        } else if (pathAndQuery.startsWith("/ranking")) {
            // Starts the ranking screen as the root of a new task that replaces the current one.
            activity.startActivity(Intent.makeRestartActivityTask(new ComponentName(activity, RankingActivity.class)));
        } else if (pathAndQuery.startsWith("/password/reset")) {
            // Read from the query string. A missing token throws, but an empty one is passed on.
            String token = url.getQueryParameter("token");
            if (token == null) {
                throw new MessageException("Invalid param");
            }
            Intent launchIntent = new Intent(activity, ResetPasswordActivity.class);
            launchIntent.putExtra("OkYgO_AFK2kf2CpDx", token);

            TaskStackBuilder.create(activity)
                    .addNextIntent(AppNavigator.getMainIntent(activity))
                    .addNextIntent(launchIntent)
                    .startActivities();
        } else {
            activity.startActivity(AppNavigator.getMainIntent(activity));
        }
    }

    public void removePairs(String field) {
        ArrayList pairs = (ArrayList) this.target;
        // Walks the name slots. Two removes at i delete the name and then its value, and stepping
        // i back by 2 re-tests the pair that slid into slot i. Example: [a,1,b,2,a,3] with field
        // "A" leaves [b,2].
        for (int i = 0; i < pairs.size(); i += 2) {
            if (field.equalsIgnoreCase((String) pairs.get(i))) {
                // 동일한 필드의 값을 삭제한다.
                pairs.remove(i);
                pairs.remove(i);
                i -= 2;
            }
        }
    }

    public void replacePair(String field, String value) {
        A5.w_2.a(field);
        A5.w_2.b(value, field);
        // Every pair with this name is dropped, ignoring case, and one pair is appended, so the
        // new value sits last.
        removePairs(field);
        addPair(field, value);
    }

    /**
     * Argument order here is target then type.
     */
    public ActionHandler(Object target, int type) {
        this.type = type;
        this.target = target;
    }

    /**
     * Type 0 holds an AppComponent. This is the form getInstance creates.
     */
    public ActionHandler(App app) {
        this.type = 0;
        // Seven collaborators are built fresh on each call and passed to AppComponent in this
        // order.
        AppModule localDataSource = new AppModule(app);
        ResponseUtils first = new ResponseUtils(0);
        CommentJsonParser firstParser = new CommentJsonParser();
        CommentJsonParser secondParser = new CommentJsonParser();
        ResponseUtils second = new ResponseUtils(0);
        ResponseUtils third = new ResponseUtils(0);
        CommentJsonParser thirdParser = new CommentJsonParser();
        this.target = new AppComponent(localDataSource, first, firstParser, secondParser, second, third, thirdParser);
    }

    public ActionHandler(Context context) {
        // Type 20 holds the client that download uses.
        this.type = 20;
        context.getApplicationContext();
        D_2 builder = new D_2();
        TimeUnit unit = TimeUnit.MILLISECONDS;
        // The same CONNECTION_TIMEOUT value, in milliseconds, goes into three builder fields.
        builder.t = B5.d_2.d(CONNECTION_TIMEOUT, unit);
        builder.u = B5.d_2.d(CONNECTION_TIMEOUT, unit);
        builder.v = B5.d_2.d(CONNECTION_TIMEOUT, unit);
        this.target = new E_2(builder);
    }

    public ActionHandler() {
        // Type 2 holds the empty pair list. 20 is only its initial capacity.
        this.type = 2;
        this.target = new ArrayList<>(20);
    }
}
