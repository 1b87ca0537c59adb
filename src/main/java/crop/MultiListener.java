/*
 * One callback object serving many interfaces: ad, banner, login, load, sync, flow, decoder,
 * temp-file and click callbacks all live on MultiListener. kind is fixed at construction and
 * selects the branch in onFailure, onSuccess and toString. Every other method ignores kind and
 * assumes target already has the type that method casts it to. Each instance is therefore only
 * meant for the callbacks of its kind, and a target of the wrong type fails with
 * ClassCastException. Results are forwarded to the target's collaborators, and list results are
 * posted to the main thread.
 */
package crop;

import achievements.ActivityAnalytics;
import app.prefs.PrefsEditor;
import app.lifecycle2.LifecycleComponent;
import ads.dtb.DtbInterstitialAd;
import app.api.ApiError;
import app.error.RequestException;
import async.ResultCallback;
import app.ui4.ViewController;
import app.ui4.ViewCallbacks;
import bindings.PagerBinding;
import bitmaps.BitmapHolderResource;
import app.notify.NotificationChannelCreator;
import channels.ComponentLookup;
import app.di.AppConfig;
import coroutines.SuspendCallback;
import coroutinestate.SuspendMarker;
import decoders.Decoder;
import decoding.DecodedResource;
import entries.CommentEntry;
import entries.ItemEntry;
import app.errors2.ErrorCodeException;
import facebook.FacebookLoginSession;
import app.feedback.FeedbackController;
import app.feedback.FeedbackResult;
import app.ui3.MyUploadsFragment;
import app.ui3.PageViewHolder;
import app.feed4.PermissionFragment;
import app.profile2.PostViewHolder;
import image.TempFileProvider;
import app.flow.Collector;
import flow.FlowListener;
import flow.Producer;
import flow.SharedProducer;
import flow.StateProducer;
import frames.FrameSource;
import listeners.LoadListener;
import listeners.SyncListener;
import loaders.PagedLoader;
import app.account2.FacebookLoginFragment;
import app.account2.LoginController;
import account.LoginHost;
import app.account2.TaskRunnable;
import app.mapping.EntityMapper;
import app.network.FlagMask;
import app.counters.CounterClient;
import app.entries.EntryCallback;
import app.error.AppException;
import app.scheduling.SchedulerTask;
import app.media.MediaTaskHandler;
import notifs.PageListener;
import app.vote.VoteController;
import app.alsavio.FeedFragment;
import app.alsavio.FeedViewHolder;
import app.alsavio.NotificationAdapter;
import pages.Item;
import app.gallery3.PagedItemList;
import app.media3.ItemList;
import pool.BitmapStore;
import pool.PoolKey;
import runnables.ActionRunnable;
import views.LoadingState;
import views.ProfileAdapter;
import app.background.TimestampSaveTask;
import app.background.MemeMakerLoadTask;
import syncing.SyncRequest;
import app.ads.tappx.TappxBannerAd;
import threads.MainThread;
import app.feed2.FeedTracker;
import util.HexChars;
import viewitems.CommentItem;
import viewitems.SortKey;
import app.ui6.ViewContextHolder;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

import androidx.core.app.NotificationManagerCompat;
import androidx.fragment.app.FragmentActivity;

import com.amazon.device.ads.DTBAdInterstitialListener;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginResult;
import com.pelrano.memedroid.OAuthLoginRegisterActivity;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxBanner;
import com.tappx.sdk.android.TappxBannerListener;

import java.io.File;
import java.io.IOException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import com.pelrano.memedroid.R;

public final class MultiListener implements ResultCallback, DTBAdInterstitialListener, TempFileProvider, LoadListener,
        TappxBannerListener, SyncListener, FacebookCallback, Producer, FlowListener, Decoder, View.OnClickListener,
        CounterClient, EntryCallback {
    public final int kind;
    /**
     * The object each callback acts on; its type depends on kind, and the kind-only constructor
     * leaves it null until it is assigned.
     */
    public Object target;

    public MultiListener(int kind) {
        this.kind = kind;
    }

    @Override
    public void onFailure(Object failure) {
        // Kind 2 reports to a FeedbackController and kind 9 releases a latch. Every other kind
        // passes the error to a PagedItemList.
        switch (this.kind) {
            case 2: {
                RequestException error = (RequestException) failure;
                FeedbackController controller = (FeedbackController) this.target;
                // The controller is marked not idle, and the message for the error code is shown
                // only when the uploads screen still has its view holder.
                controller.idle = false;
                MyUploadsFragment state = controller.holder;
                String str = controller.eventBus.loadString(error.errorCode);
                PageViewHolder holder = state.holder;
                if (holder != null) {
                    ((BackgroundFeedbackView) holder.contentView).showMessageText(str, true);
                }
                break;
            }
            case 9: {
                CountDownLatch latch = (CountDownLatch) this.target;
                // Failure counts down just as success does, so a thread waiting on the latch is
                // released either way.
                latch.countDown();
                break;
            }
            default: {
                RequestException error = (RequestException) failure;
                PagedItemList items = (PagedItemList) this.target;
                items.onLoadFailed(error);
            }
        }
    }

    public PoolKey createCallback() {
        // Each call wraps this instance in a new key.
        return new PoolKey(this);
    }

    public void enqueue(PoolKey key) {
        ArrayDeque keys = (ArrayDeque) this.target;
        // The deque is capped at 20 keys; a key offered when it is full is dropped without notice.
        if (keys.size() < 20) {
            keys.offer(key);
        }
    }

    @Override
    public Object collect(Collector flowCollector, SuspendCallback continuation) {
        ((StateProducer) (SharedProducer) this.target).collect(flowCollector, continuation);
        // The suspension marker is returned whatever the delegate's collect returns.
        return SuspendMarker.COROUTINE_SUSPENDED;
    }

    @Override
    public File createFile() throws IOException {
        AppConfig appConfig = (AppConfig) this.target;
        Context context = appConfig.context;

        File cacheDir = ActivityAnalytics.getCacheDir(context);

        // A null or missing cache directory falls back to a second directory.
        if (cacheDir == null || !cacheDir.exists()) {
            cacheDir = ActivityAnalytics.getFallbackDir(context);
        }

        // A null suffix makes File.createTempFile use .tmp, so the file has the prefix temp_ and
        // ends in .tmp; an IOException from it reaches the caller.
        File tempFile = File.createTempFile("temp_", null, cacheDir);

        return tempFile;
    }

    public void onCurrentPageChanged(int position) {
        PageListener listener = (PageListener) ((ProfileAdapter) this.target).listener;
        if (listener != null) {
            PermissionFragment fragment = (PermissionFragment) listener.owner;
            PostViewHolder binding = fragment.postHolder;
            // Only a change to the page now showing in the pager refreshes the feedback
            // controller; with no listener or no view binding the call does nothing.
            if (binding != null && position == ((SafeMultitouchViewPager) binding.viewPager).getCurrentItem()) {
                fragment.feedbackController.refresh();
            }
        }
    }

    public void dispatchEvent(ErrorCodeException failure) {
        MediaTaskHandler handler = (MediaTaskHandler) this.target;

        // The failure is wrapped in a kind-21 listener and posted on the main thread, with action
        // code 2, to the task held by the handler's primary listener.
        MultiListener listener = new MultiListener(failure, 21);

        // The task is found through the primary listener's target, so handler.primary must be a
        // MultiListener holding a MemeMakerLoadTask.
        MemeMakerLoadTask task = (MemeMakerLoadTask) ((MultiListener) handler.primary).target;

        ActionRunnable runnable = new ActionRunnable(2, task, listener);

        MainThread.instance.post(runnable);
    }

    @Override
    public void onItemsLoaded(FeedTracker feedTracker) {
        VoteController controller = (VoteController) this.target;
        // The tracker is stored on the controller and on the adapter before the items are rebuilt
        // with the current vote flags.
        controller.voteCounts = feedTracker;

        FeedFragment feedFragmentState = controller.binding;
        FlagMask mask = controller.voteState;
        NotificationAdapter adapter = feedFragmentState.adapter;
        adapter.notificationData = feedTracker;
        adapter.rebuildItems(mask);
        ViewContextHolder holder = feedFragmentState.viewHolder;

        // With no view holder, the notifications, the status message and the timestamp save are
        // all skipped, but the buttons are still refreshed.
        if (holder != null) {
            // All of the app's notifications are cancelled once the feed has loaded its items.
            NotificationManagerCompat.from(((NotificationChannelCreator) ComponentLookup.get(holder.context)).context).cancelAll();
            feedFragmentState.viewHolder.progressErrorView.setMessage(R.string.feed_status_no_more);
            // The status becomes the no-more-items message, without an action button.
            feedFragmentState.viewHolder.progressErrorView.setStatus(LoadingState.MESSAGE_WITHOUT_ACTION);
            VoteController dispatcher = feedFragmentState.presenter;

            long time = feedTracker.createdAt;
            TimestampSaveTask sync = dispatcher.eventSink;
            // The tracker's createdAt time is stored on the save task before the task is executed
            // on the app context.
            sync.timestamp = time;
            sync.appContext.execute(sync);
        }
        controller.refreshButtons();
    }

    @Override
    public String getId() {
        // A fixed key identifying this decoder.
        return "GifFrameResourceDecoder.com.bumptech.glide.load.resource.gif";
    }

    @Override
    public void onLoadError(ApiError error) {
        VoteController voteController = (VoteController) this.target;
        FeedFragment state = voteController.binding;

        String message = voteController.dispatcher.loadString(error.errorCode);

        FeedViewHolder feedViewHolder = state.viewHolder;
        // The message only reaches the screen while the feed view exists; otherwise the error is
        // dropped.
        if (feedViewHolder != null) {
            feedViewHolder.progressErrorView.setMessage(message);
            state.viewHolder.progressErrorView.setStatus(LoadingState.MESSAGE_WITH_ACTION);
        }
    }

    public void publishItems(List list) {
        MediaTaskHandler handler = (MediaTaskHandler) this.target;

        MultiListener mapper = (MultiListener) ((PrefsEditor) handler.secondary).target;

        // Entries map to view items through the listener held by the handler's secondary editor.
        // Null results are dropped, so the posted list can be shorter than the input, or empty.
        ArrayList itemEntries = new ArrayList<>(list.size());
        for (ItemEntry itemEntry : (List<ItemEntry>) list) {
            SortKey viewItem = mapper.toViewItem(itemEntry);
            if (viewItem != null) {
                itemEntries.add(viewItem);
            }
        }

        MemeMakerLoadTask task = (MemeMakerLoadTask) ((MultiListener) handler.primary).target;

        // Action code 1 hands the list to the loading task on the main thread, as dispatchEvent
        // does with code 2 for failures.
        ActionRunnable runnable = new ActionRunnable(1, task, itemEntries);

        MainThread.instance.post(runnable);
    }

    @Override
    public void bindPreferences(FlagMask flagMask) {
        PagedLoader pagedLoader = (PagedLoader) this.target;
        pagedLoader.flags = flagMask;
        SyncRequest request = pagedLoader.request;
        // The last sync time comes from the store's preferences and is 0 when never saved; the
        // request is then queued on its own queue with the current settings.
        long j = pagedLoader.store.prefs.getLong("lno_uaZAi2JWvrixVe_2", 0L);
        request.settings = pagedLoader.settings;
        request.lastSync = j;
        request.queue.add(request);
    }

    /**
     * Kind 11, the news-feed service's ready callback: the saved content-type filter arrived; the
     * entries are fetched next, and kept by that filter when they arrive.
     */
    @Override
    public void applyFlags(FlagMask flags) {
        SchedulerTask task = (SchedulerTask) this.target;
        task.pendingAction = flags;
        // The flags are stored, and this listener is attached to the scheduler, before the
        // scheduler is executed, so the run that follows has both.
        task.scheduler.entryCallback = this;
        task.scheduler.requestQueue.execute(task.scheduler);
    }

    /** Kind 11: the entries go to the service's entries handler, which notifies the new ones. */
    @Override
    public void onEntriesLoaded(FeedTracker entries) {
        ((SchedulerTask) this.target).retryHandler.onItemAdded(entries);
    }

    /** Kind 11: a failed fetch goes to the service's entries handler, which reschedules it. */
    @Override
    public void onError(AppException error) {
        ((SchedulerTask) this.target).retryHandler.onSyncFailed(error);
    }

    public SortKey toViewItem(ItemEntry apiEntity) {
        // A null entity yields null, which publishItems drops.
        if (apiEntity == null) {
            return null;
        }

        // The entity id fills both the key itself and templateId.
        SortKey sortKey = new SortKey(apiEntity.getId());
        sortKey.templateId = apiEntity.getId();
        sortKey.flags = apiEntity.getFlags();
        sortKey.time = apiEntity.getTime();

        sortKey.title = apiEntity.getTitle();
        sortKey.subtitle = apiEntity.getSubtitle();
        sortKey.thumbnail = apiEntity.getThumbnail();

        // Map the API type (0..3) to the internal type (1..4); anything else becomes 1
        int type = apiEntity.getType();
        int internalType = 1;

        if (type != 0) {
            if (type != 1) {
                if (type != 2) {
                    if (type == 3) {
                        internalType = 4;
                    }
                } else {
                    internalType = 3;
                }
            } else {
                internalType = 2;
            }
        }

        sortKey.type = internalType;

        List tags = apiEntity.getTags();
        if (tags != null) {
            // Tags are converted by the EntityMapper in target; a null list becomes an empty one,
            // so tags is never null.
            sortKey.tags = (ArrayList) ((EntityMapper) this.target).convertList(tags);
        } else {
            sortKey.tags = new ArrayList<>();
        }

        List comments = apiEntity.getComments();
        if (comments != null) {
            ArrayList commentList = new ArrayList<>(comments.size());
            for (CommentEntry apiEntity2 : (List<CommentEntry>) comments) {
                CommentItem commentItem = null;
                // Null comment entries are skipped rather than added as nulls.
                if (apiEntity2 != null) {
                    commentItem = new CommentItem();
                    commentItem.id = apiEntity2.getId();
                    commentItem.userId = apiEntity2.getUserId();
                    commentItem.userName = apiEntity2.getUserName();
                    commentItem.text = apiEntity2.getText();
                    commentItem.date = apiEntity2.getDate();
                    commentItem.score = apiEntity2.getScore();
                }
                if (commentItem != null) {
                    commentList.add(commentItem);
                }
            }

            sortKey.items = commentList;
        } else {
            // As with tags, a missing comment list becomes empty, never null.
            sortKey.items = new ArrayList<>();
        }

        sortKey.extra = apiEntity.getExtra();

        return sortKey;
    }

    @Override
    public DecodedResource decode(Object source, int i, int i2) {
        // The requested width and height are not used. A source with no frame decodes to null;
        // otherwise the frame is wrapped together with the bitmap store in target.
        Bitmap bitmap = ((FrameSource) source).getFrame();
        return bitmap == null ? null : new BitmapHolderResource(bitmap, (BitmapStore) this.target);
    }

    @Override
    public void onAdClicked(View view) {
        // Each interstitial callback forwards to the ad's listener editor when one is set, and
        // does nothing otherwise.
        LifecycleComponent ad = (DtbInterstitialAd) this.target;
        PrefsEditor editor = ad.pauseFlag;
        if (editor != null) {
            editor.notifyClicked(ad);
        }
    }

    @Override
    public void onAdClosed(View view) {
        LifecycleComponent ad = (DtbInterstitialAd) this.target;
        PrefsEditor editor = ad.pauseFlag;
        if (editor != null) {
            editor.notifyClosed(ad);
        }
    }

    @Override
    public void onAdFailed(View view) {
        LifecycleComponent ad = (DtbInterstitialAd) this.target;
        ad.pauseFlag.notifyFailed(ad, 1);
    }

    @Override
    public void onAdLeftApplication(View adView) {
    }

    @Override
    public void onAdLoaded(View view) {
        LifecycleComponent ad = (DtbInterstitialAd) this.target;
        PrefsEditor editor = ad.pauseFlag;
        if (editor != null) {
            editor.notifyLoaded(ad);
        }
    }

    @Override
    public void onAdOpen(View adView) {
    }

    @Override
    public void onBannerClicked(TappxBanner banner) {
        // Banner events map onto the view callbacks: a click calls onSelect, a load failure calls
        // onBind and a successful load calls onRefresh.
        ViewController ad = (TappxBannerAd) this.target;
        ViewCallbacks callbacks = ad.callbacks;
        if (callbacks != null) {
            callbacks.onSelect(ad);
        }
    }

    @Override
    public void onBannerCollapsed(TappxBanner banner) {
    }

    @Override
    public void onBannerExpanded(TappxBanner banner) {
    }

    @Override
    public void onBannerLoadFailed(TappxBanner banner, TappxAdError error) {
        ViewController ad = (TappxBannerAd) this.target;
        ViewCallbacks callbacks = ad.callbacks;
        if (callbacks != null) {
            callbacks.onBind(ad);
        }
    }

    @Override
    public void onBannerLoaded(TappxBanner banner) {
        ViewController ad = (TappxBannerAd) this.target;
        ViewCallbacks callbacks = ad.callbacks;
        if (callbacks != null) {
            callbacks.onRefresh(ad);
        }
    }

    @Override
    public void onCancel() {
        FacebookLoginSession session = (FacebookLoginSession) this.target;
        FacebookLoginFragment fragment = session.errorCallback;
        // Cancellation clears the pending flag, posts -1 to the login controller if there is one,
        // and closes the host activity when it is a LoginHost.
        session.loginPending = false;
        LoginController controller = fragment.controller;
        if (controller != null) {
            controller.postAction(-1);
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof LoginHost) {
            ((OAuthLoginRegisterActivity) ((LoginHost) activity)).finish();
        }
    }

    @Override
    public void onError(FacebookException facebookException) {
        FacebookLoginSession session = (FacebookLoginSession) this.target;
        FacebookLoginFragment fragment = session.errorCallback;
        // An SDK error is handled exactly like a cancel.
        session.loginPending = false;
        LoginController controller = fragment.controller;
        if (controller != null) {
            controller.postAction(-1);
        }
        FragmentActivity activity = fragment.getActivity();
        if (activity instanceof LoginHost) {
            ((OAuthLoginRegisterActivity) ((LoginHost) activity)).finish();
        }
    }

    @Override
    public void onImpressionFired(View view) {
        LifecycleComponent ad = (DtbInterstitialAd) this.target;
        PrefsEditor editor = ad.pauseFlag;
        if (editor != null) {
            editor.notifyImpression(ad);
        }
    }

    @Override
    public void onSuccess(Object result) {
        switch (this.kind) {
            // Kind 2 applies feedback, kind 9 releases the latch and kind 12 finishes a Facebook
            // login. Any other kind applies a loaded page to a PagedItemList.
            case 2: {
                FeedbackResult feedbackResult = (FeedbackResult) result;
                FeedbackController.applyResult((FeedbackController) this.target, feedbackResult, true);
                break;
            }
            case 9:
                CountDownLatch latch = (CountDownLatch) this.target;
                latch.countDown();

                break;
            case 12: {
                // The token string is the only part of the login result that is passed on.
                String accessToken = ((LoginResult) result).getAccessToken().getToken();
                FacebookLoginSession session = (FacebookLoginSession) this.target;
                LoginController controller = session.successCallback.controller;
                session.loginPending = false;
                if (controller != null) {
                    // The token exchange is posted to the controller's handler, as the login form
                    // does for its own logins.
                    controller.getExecutor().postToHandler(new TaskRunnable(controller, accessToken, 1));
                }
                break;
            }
            default: {
                ItemList itemList = (ItemList) result;
                PagedItemList items = (PagedItemList) this.target;

                boolean loading = items.loading;

                // The loading flag is read before applyResult, so the item records the state from
                // before submission.
                items.applyResult(new Item(itemList, loading), 3);
            }
        }
    }

    /** Kind 1: the retry button of app.gallery.GalleryFragment's empty view loads the page again. */
    @Override
    public void onClick(View view) {
        ((app.gallery.GalleryFragment) this.target).presenter.loadNextPage();
    }

    @Override
    public void onVideoCompleted(View view) {
        com.amazon.device.ads.l_2.a(this, view);
    }

    @Override
    public String toString() {
        // Kind 27 prints its target in angle brackets, so a target of "abc" gives <abc>; any other
        // kind uses Object.toString.
        int i = this.kind;
        if (i != 27) {
            switch (i) {
                default:
                    return super.toString();
            }
        }
        return "<" + ((String) this.target) + ">";
    }

    /**
     * Binds a target for the given kind; the callbacks used must match that target's type.
     */
    public MultiListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    public MultiListener() {
        // Kind 18 pool: target is an empty deque with initial capacity 20, the same bound that
        // enqueue enforces.
        this.kind = 18;
        char[] chars = HexChars.DIGITS;
        this.target = new ArrayDeque<>(20);
    }

    public MultiListener(EntityMapper mapper, EntityMapper mapper2) {
        // Kind 20: target is mapper2, which toViewItem casts to EntityMapper to convert tags.
        this.kind = 20;
        this.target = mapper2;
    }
}
