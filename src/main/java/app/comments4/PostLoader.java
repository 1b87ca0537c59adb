/*
 * Loads users in pages of 100 through a reused FollowersLoader, wraps them as PostItems and keeps
 * the host fragment's progress and error views in step. mode is set by whichever constructor is
 * used, and it decides whether requestFactory is a Callback (1) or a CallbackRouter (0); startLoad
 * casts it back the same way. onPostsLoaded drops users already held and passes the rest to the
 * host. VoteListener finds items with findItem and flips their isHidden flag through markUpvoted
 * and markDownvoted. No constructor sets host, so it must be assigned before any of these methods
 * run.
 */
package app.comments4;

import app.comments.CommentJsonParser;
import app.lists.EmoticonList;
import app.api.ApiError;
import app.http.Callback;
import app.http.HttpRequest;
import app.notification2.FollowersLoader;
import app.notification2.KeywordFilter;
import core.ActionHandler;
import core.StringResolver;
import app.settings.CallbackRouter;
import views.LoadingState;
import app.subscriptions.BaseListFragment;

import com.pelrano.memedroid.views.widgets.ProgressErrorView;

import meme.model.UserInfo;

import java.util.ArrayList;
import java.util.Iterator;

public final class PostLoader {
    public BaseListFragment host;
    /**
     * Sent as the FollowersLoader username; VoteListener adjusts page only while this is null.
     */
    public String query;
    /**
     * startLoad sets this flag, and it does nothing while loading or finished is set.
     */
    public boolean loading;
    public boolean finished;
    public int mode;
    /**
     * Its type depends on mode: Callback for 1 and CallbackRouter for 0.
     */
    public Object requestFactory;
    public Runnable request;
    public final ArrayList posts = new ArrayList();
    public final VoteListener listener = new VoteListener(this);
    /**
     * Stays -1 until the first result arrives. onPostsLoaded stores value.page only while this is
     * -1, and after that VoteListener counts it up or down.
     */
    public int page = -1;
    public final StringResolver errorMessages;
    public final CommentJsonParser progress;
    /**
     * ClickHandler takes its MediaTaskHandler from this field's target when isHidden is clear, and
     * from fetcher's target when it is set.
     */
    public final ActionHandler messageResolver;
    public final CallbackRouter fetcher;
    public final KeywordFilter sink;

    /**
     * The trailing byte only tells this constructor apart from the other one.
     */
    public PostLoader(FollowersLoader request, ActionHandler messageResolver, CallbackRouter fetcher, StringResolver errorMessages, CommentJsonParser progress, KeywordFilter sink, byte variant) {
        this(messageResolver, fetcher, errorMessages, progress, sink);
        this.mode = 1;
        Callback callback = new Callback(this, 22);
        this.requestFactory = callback;
        this.request = request;
    }

    public PostLoader(FollowersLoader request, ActionHandler messageResolver, CallbackRouter fetcher, StringResolver errorMessages, CommentJsonParser progress, KeywordFilter sink) {
        this(messageResolver, fetcher, errorMessages, progress, sink);
        this.mode = 0;
        final CallbackRouter callback = new CallbackRouter(this, 27);
        this.requestFactory = callback;
        this.request = request;
    }

    /**
     * Leaves mode at 0 and request, requestFactory, query and host null; the FollowersLoader
     * constructors fill in mode, request and requestFactory.
     */
    public PostLoader(ActionHandler messageResolver, CallbackRouter fetcher, StringResolver errorMessages, CommentJsonParser progress, KeywordFilter sink) {
        super();
        this.errorMessages = errorMessages;
        this.progress = progress;
        this.messageResolver = messageResolver;
        this.fetcher = fetcher;
        this.sink = sink;
    }

    /**
     * Looks through the loaded items for the one wrapping the given user.
     * @param loader The loader whose items are searched.
     * @param user The user to search for.
     * @return The item if found, and null if not found.
     */
    public static PostItem findItem(PostLoader loader, UserInfo user) {
        Iterator iterator = loader.posts.iterator();
        PostItem postItem;

        // A linear scan using UserInfo.equals that stops at the first match, or leaves postItem
        // null once the iterator runs out.
        do {
            if (!iterator.hasNext()) {
                postItem = null;
                break;
            }

            postItem = (PostItem) iterator.next();
        } while (!postItem.post.equals(user));

        return postItem;
    }

    public final void startLoad() {
        if (!loading && !finished) {

            BaseListFragment currentHost;

            // Each access to views is null-checked, so without a views holder the UI steps are
            // skipped but the request is still sent.
            if (host.views != null) {
                HttpRequest views = host.views;
                ProgressErrorView errorView = (ProgressErrorView) views.errorView;
                errorView.setActionButtonVisible(false);
            }

            currentHost = host;
            if (currentHost.views != null) {
                HttpRequest views2 = currentHost.views;
                ProgressErrorView progressView = (ProgressErrorView) views2.errorView;
                progressView.setProgressVisible(true);
                ProgressErrorView view = (ProgressErrorView) currentHost.views.errorView;
                view.setMessageVisible(false);
            }

            switch (mode) {
                case 0: {
                    loading = true;
                    String query = this.query;
                    // The offset is the number of items already held, so after 100 loaded rows the
                    // next request starts at 100.
                    int offset = posts.size();
                    CallbackRouter callback = (CallbackRouter) this.requestFactory;
                    FollowersLoader loader = (FollowersLoader) this.request;
                    loader.username = query;
                    loader.callback = callback;
                    loader.offset = offset;
                    loader.quantity = 100;
                    // The same FollowersLoader object is reconfigured and rescheduled on every
                    // call.
                    loader.scheduler.execute(loader);
                    break;
                }

                // Any mode other than 0 takes this path, which differs only in casting
                // requestFactory to Callback.
                case 1:
                default: {
                    loading = true;
                    String query = this.query;
                    int offset = posts.size();
                    Callback callback = (Callback) requestFactory;
                    FollowersLoader loader = (FollowersLoader) this.request;
                    loader.username = query;
                    loader.callback = callback;
                    loader.offset = offset;
                    loader.quantity = 100;
                    loader.scheduler.execute(loader);
                }
            }
        }
    }

    /**
     * Sets the flag on the user of the given item and refreshes it, if the item is loaded.
     */
    public final void markUpvoted(UserInfo item, PostItem sameItem) {
        // Only sameItem is used; null means the user is not loaded, and then nothing changes.
        if (sameItem != null) {
            UserInfo user = sameItem.post;
            user.isHidden = true;
            host.refreshItem(sameItem);
        }
    }

    public final void onPostsLoaded(EmoticonList value) {
        BaseListFragment currentHost = host;
        if (currentHost.views != null) {
            HttpRequest views = currentHost.views;
            ProgressErrorView progressView = (ProgressErrorView) views.errorView;
            progressView.setProgressVisible(false);

            ProgressErrorView messageView = (ProgressErrorView) currentHost.views.errorView;
            messageView.setMessageVisible(true);
        }

        ArrayList users = value.users;
        ArrayList newItems = new ArrayList(users.size());
        Iterator iterator = users.iterator();

        while (iterator.hasNext()) {
            UserInfo user = (UserInfo) iterator.next();
            PostItem postItem = new PostItem(user);
            newItems.add(postItem);
        }

        // Drop items that are already loaded.
        iterator = newItems.iterator();

        while (iterator.hasNext()) {
            // contains compares through PostItem.equals, that is by user, and checks only items
            // loaded earlier, not others in the same batch.
            if (posts.contains(iterator.next())) {
                iterator.remove();
            }
        }

        posts.addAll(newItems);
        // The host receives only the new items, not the whole list.
        host.addNewItems(newItems);

        // Checked after appending, so the empty view shows only when no item has been loaded at
        // all.
        if (posts.isEmpty()) {
            host.showEmpty();
        }

        if (page == -1) {
            // For example, a first result with page 37 stores and shows 37, and later results
            // leave it alone.
            int loadedPage = page = value.page;
            host.showMessage(String.valueOf(loadedPage));
        }
    }

    /**
     * Clears the flag on the user of the given item and refreshes it, if the item is loaded.
     */
    public final void markDownvoted(UserInfo item, PostItem sameItem) {
        if (sameItem != null) {
            UserInfo user = sameItem.post;
            user.isHidden = false;
            host.refreshItem(sameItem);
        }
    }

    public final void showError(app.error.NovaException exception) {
        // The exception's errorCode is wrapped in an ApiError so both overloads share one display
        // path.
        ApiError error = new ApiError();
        error.setCode(exception.errorCode);
        showError(error);
    }

    public final void showError(ApiError error) {
        BaseListFragment currentHost;

        if (host.views != null) {
            HttpRequest views = host.views;
            ProgressErrorView actionView = (ProgressErrorView) views.errorView;
            actionView.setActionButtonVisible(true);
        }

        currentHost = host;
        if (currentHost.views != null) {
            HttpRequest views2 = currentHost.views;
            ProgressErrorView progressView = (ProgressErrorView) views2.errorView;
            progressView.setProgressVisible(false);
            ProgressErrorView messageView = (ProgressErrorView) currentHost.views.errorView;
            messageView.setMessageVisible(true);
        }

        currentHost = host;
        StringResolver errorMessages = this.errorMessages;
        // The message text comes from errorMessages by error code, and then the status switches to
        // message with action.
        String message = errorMessages.loadString(error.errorCode);
        HttpRequest views3 = currentHost.views;

        if (views3 != null) {
            ProgressErrorView messageView = (ProgressErrorView) views3.errorView;
            messageView.setMessage(message);
            ProgressErrorView view = (ProgressErrorView) currentHost.views.errorView;
            view.setStatus(LoadingState.MESSAGE_WITH_ACTION);
        }
    }
}
