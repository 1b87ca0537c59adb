/*
 * Serves as one callback object for many unrelated listener interfaces. Each instance pairs a
 * target with a kind code, and every callback casts the target to the type it expects. Where one
 * interface serves several owners, the callback switches on kind. Results come in from loaders,
 * sync tasks, ad and billing SDKs and pager lifecycle components, and are written into the
 * target's fields or passed to its methods. The four pager lifecycle callbacks share a rule: they
 * act only for the host's current component. The remaining helpers use the target directly as a
 * stream, cache, map or context holder, and the kind-only constructor creates that target itself.
 */
package app.feedback;

import com.pelrano.memedroid.R;

import app.ui2.AlarmScheduler;

import app.analytics.AdAnalytics;
import app.analytics.UserRegisterTracker;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.fragment.app.FragmentActivity;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;


import com.amazon.device.ads.AdError;
import com.amazon.device.ads.DTBAdCallback;
import com.amazon.device.ads.DTBAdInterstitial;
import com.amazon.device.ads.DTBAdResponse;
import com.amazon.device.ads.SDKUtilities;
import com.android.billingclient.api.ProxyBillingActivityV2;
import com.google.android.gms.internal.play_billing.zze;
import com.pelrano.memedroid.CommentsActivity;
import com.pelrano.memedroid.ItemIdsGalleryActivity;
import com.pelrano.memedroid.LoginActivity;
import com.pelrano.memedroid.services.NewsFeedNotificationService;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.squareup.picasso.Callback;

import net.jalvovia.StatusLineTask;

import app.resource.CacheKey;
import app.resource.ResourceDecoder;

import drawer.AppDrawerCallback;
import drawer.FeedbackResult;

import ads.dtb.DtbInterstitialAd;

import app.error.NovaException;
import app.error.RequestException;

import feedback.AuthInterceptor;
import feeddata.FeedEntryKey;
import app.feed2.FeedTracker;
import app.feed2.ItemBatch;

import app.background.EntrySyncTask;

import app.fetch.DataFetcher;

import app.gallery4.BaseGalleryPresenter;
import app.gallery4.GalleryListener;

import app.image.GifStreamDecoder;

import host.HostComponent;

import hostconfig.HostOptions;

import image.TempFileProvider;

import app.image.ImageLoadListener;

import app.media3.ItemList;
import items.VoteRequest;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;

import pages.Item;

import app.lifecycle2.LifecycleComponent;
import app.lifecycle2.LifecycleListener;

import crop.MultiListener;

import listing.ListEntry;
import listing.ListResult;

import media.ContentTypes;
import app.media2.MediaSaver;

import model.StreamModel;

import app.vote.AgreementCallback;
import app.screen.ScreenNavigator;

import app.system.ContextHolder;

import viewitems.TextItem;

import page.FeedbackPage;

import app.pager.ActivityPagerHost;

import app.ranking2.RankingResult;
import app.tabs.TabController;

import app.gallery3.PagedItemList;

import app.core.AppCoordinator;
import app.errors2.ErrorCodeException;
import app.media2.DataOwner;
import app.ui.GridFragment;

import com.bumptech.glide.load.engine.Resource;

import async.ResultCallback;

import app.ui.views.RowViewHolder;

import app.scheduling.SchedulerTask;

import screen.GalleryViews;
import app.ui3.SectionAdapter;

import app.feed4.PlaybackSession;

import storage.StorageDirs;

import stream.BufferedStream;

import sync.SyncCallback;

import app.notification2.NotificationTask;

import core.StringResolver;

import util.HexUtils;
import util.KeyCache;

import votes.VoteItem;

public final class PlaybackHost implements ResultCallback, SyncCallback, DTBAdCallback, LifecycleListener, ActivityResultCallback, DataFetcher, Callback, TempFileProvider, GalleryListener, ResourceDecoder {
    // Selects which of the shared callbacks' behaviours applies to the target
    public final int kind;
    /**
     * This is the owner that each callback casts to a fixed type. Pairing a kind with a target of
     * another type fails with ClassCastException at the first callback that reaches that cast.
     */
    public final Object target;

    /**
     * Pairs an existing owner with the kind that picks its branch. onSuccess(Object) has branches
     * for kinds 0, 12, 17, TabController.HOST_KIND and 29, and any other kind takes the
     * AppDrawerCallback default.
     */
    public PlaybackHost(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    private final void noOp() {}

    private final void skip() {}

    private final void idle() {}

    private final void pass() {}

    /**
     * Starts CommentsActivity with the item id and the context id as two long extras. It then
     * applies R.anim.slide_in_left for the new screen and R.anim.hold for the current one. The
     * transition call must come right after startActivity to apply to this launch.
     */
    public static void openComments(FragmentActivity activity, long itemId, long contextId) {
        int defaultId = CommentsActivity.defaultId;
        Intent intent = new Intent(activity, CommentsActivity.class);
        intent.putExtra("OkIumVmg8Ym_3dG", itemId);
        intent.putExtra("OkJjmgODlgK3f9", contextId);
        intent.setClass(activity, CommentsActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.hold);
    }

    /**
     * Opens ItemIdsGalleryActivity on a one-item id list built from itemId. With newTask,
     * makeRestartActivityTask builds an intent that clears the task and makes the gallery its
     * root. Otherwise a plain intent with FLAG_ACTIVITY_CLEAR_TOP goes back to an existing gallery
     * on the stack and drops the screens above it.
     */
    public static void openItemGallery(Activity activity, long itemId, boolean newTask) {
        ArrayList feedOnlySearchContextHolder = new ArrayList();
        feedOnlySearchContextHolder.add(itemId);
        int defaultId = ItemIdsGalleryActivity.defaultId;
        Intent intent;
        if (newTask) {
            ComponentName componentName = new ComponentName(activity, ItemIdsGalleryActivity.class);
            intent = Intent.makeRestartActivityTask(componentName);
        } else {
            intent = new Intent(activity, ItemIdsGalleryActivity.class);
        }

        long[] itemIds;
        // Unboxes the list into the long[] extra; for itemId 42 the array is {42}.
        itemIds = new long[feedOnlySearchContextHolder.size()];
        for (int i = 0; i < feedOnlySearchContextHolder.size(); ++i) {
            itemIds[i] = ((Long) feedOnlySearchContextHolder.get(i));
        }
        intent.putExtra("Ok5LnYE0KcWfcdJXLID5TZ", itemIds);
        intent.putExtra("6XKBKt5tW3idc8ppDvPR", itemId);
        // The string extra is put explicitly as null, so the key is present but has no value.
        intent.putExtra("61tNGQg4TsEzK8X1gdXe", (String) null);
        intent.putExtra("Kk-LkiMimg2sfagLsd", newTask);
        if (!newTask) {
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        }
        intent.setClass(activity, ItemIdsGalleryActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.hold);
    }

    /**
     * Skips up to n bytes of the target stream and returns how many were actually skipped; a
     * negative n returns 0. InputStream.skip may return 0 before the end of the stream, so one
     * read() then tells the end (stop) from a stalled skip (count one byte and retry). Example: n
     * = 10, skip gives 6, then 0, read returns a byte, then skip gives 3, so m goes 10, 4, 3, 0
     * and 10 is returned. Had read returned -1 at m = 4, the result would be 6.
     */
    public long skipBytes(long n) throws IOException {
        if (n < 0) {
            return 0;
        } else {
            long m;
            for (m = n; m > 0L; ) {
                InputStream in = (InputStream) target;
                long skipped = in.skip(m);
                if (skipped > 0L) {
                    m -= skipped;
                } else if (in.read() == -1) {
                    break;
                } else {
                    --m;
                }
            }
            return n - m;
        }
    }

    /**
     * This is the failure side of ResultCallback, with the same kind branches as
     * onSuccess(Object), so each loader's owner is told of either outcome.
     */
    @Override
    public void onFailure(Object error) {
        switch (kind) {
            case 0: {
                NovaException exception = (NovaException) error;
                FeedbackController controller = (FeedbackController) this.target;
                // The success path for kind 0 also clears this flag, so the controller ends up not
                // idle either way.
                controller.idle = false;
                return;
            }
            case 12: {
                NovaException exception = (NovaException) error;
                AuthInterceptor effect = (AuthInterceptor) this.target;
                // As on the kind 12 success path, loading is switched off before refresh runs, so
                // both outcomes refresh a non-loading state.
                effect.setLoading(false);
                AuthInterceptor.refresh(effect);
                return;
            }
            case 17: {
                NovaException exception = (NovaException) error;
                ((PagedItemList) target).onLoadFailed(exception);
                return;
            }
            case 29: {
                // The meme maker's grid: MemeMakerLoadTask's failure (a MultiListener around its ErrorCodeException).
                GridFragment grid = (GridFragment) ((AppCoordinator) target).primary;
                // Nothing is shown when the grid has no view holder. Otherwise the error code is
                // resolved to text through StringResolver and the message view is made visible.
                if (grid.gridHolder != null) {
                    TextView message = (TextView) grid.gridHolder.messageView;
                    message.setText(new StringResolver(grid.getContext()).loadString(((ErrorCodeException) ((MultiListener) error).target).errorCode));
                    message.setVisibility(android.view.View.VISIBLE);
                }
                return;
            }
            default: {
                NovaException exception = (NovaException) error;
                AppDrawerCallback callback = (AppDrawerCallback) this.target;
                FeedbackResult feedbackResult = callback.feedbackResult;
                StringResolver resolver = callback.resolver;
                resolver.getClass();
                // The error code becomes user-facing text. It is shown only while the feedback
                // result still has a row holder; otherwise the failure is dropped.
                String message = resolver.loadString(exception.errorCode);
                RowViewHolder row = feedbackResult.holder;
                if (row != null) {
                    BackgroundFeedbackView feedbackView = (BackgroundFeedbackView) row.primaryView;
                    feedbackView.showMessageText(message, true);
                    return;
                }

                return;
            }
        }
    }

    /**
     * Receives the presenter's loading state. After adjusting the views it always calls
     * updateView, even when no views are bound.
     */
    @Override
    public void onLoadingChanged(boolean isLoading) {
        BaseGalleryPresenter presenter = (BaseGalleryPresenter) this.target;
        PlaybackSession session = presenter.view;
        GalleryViews views = session.views;
        // When the gallery has no views bound, only updateView runs. The pull-to-refresh spinner
        // is stopped on every call, whether loading has started or ended.
        if (views != null) {
            ((SwipeRefreshLayout) views.swipeRefresh).setRefreshing(false);
            // The full progress view is shown only while loading with no items in the list.
            if (isLoading && session.tracker.adapter.items.size() == 0) {
                ((BackgroundFeedbackGalleryView) session.views.feedbackView).showProgress();
            }
        }
        presenter.updateView();
    }

    /**
     * Advances the host's display queue when the current component reports progress; reports from
     * any other component are ignored. The current component's pause callback is cleared and the
     * component is started, then the head of the queue is removed.
     */
    @Override
    public void onProgress(LifecycleComponent component, int progress) {
        ActivityPagerHost host = (ActivityPagerHost) target;
        LifecycleComponent current = host.current;
        if (component != current) {
            return;
        }
        if (current != null) {
            current.pauseFlag.callback = null;
            current.start();
        }
        ArrayList candidates = host.queue;
        if (!candidates.isEmpty()) {
            candidates.remove(0);
        }
        // activityRef may yield null. If it does, or the queue is now empty, the host signals code
        // 1 through its pauseFlag instead of showing the next entry. Example: a queue of 3 leaves
        // 2 after removal, so with a live activity showNext runs.
        Activity activity = (Activity) host.activityRef.get();
        if (!candidates.isEmpty() && activity != null) {
            host.showNext(activity);
        } else {
            host.pauseFlag.dispatch(host, 1);
        }
    }

    @Override
    public void cancel() {
        int currentKind = kind;
    }

    /**
     * Creates an empty temp file with prefix temp_ and, because the suffix is null, the default
     * .tmp suffix. It goes in the preferred storage directory, or in StorageDirs.fallbackDir when
     * that directory is null or missing. createTempFile throws IOException if the chosen directory
     * can't be written.
     */
    @Override
    public File createFile() throws IOException {
        MediaSaver saver = (MediaSaver) target;
        Context context = saver.context;
        File outputDir = StorageDirs.preferredDir(context);
        File tempDir = outputDir != null && outputDir.exists() ? outputDir : StorageDirs.fallbackDir(context);
        return File.createTempFile("temp_", (String) null, tempDir);
    }

    /**
     * Like onDetach, onPause and onResume, this forwards only for the host's current component and
     * only when a pause callback is set. It passes the host, not the component.
     */
    @Override
    public void onAttach(LifecycleComponent component) {
        ActivityPagerHost host = (ActivityPagerHost) target;
        if (component != host.current) {
            return;
        }
        if (host.pauseFlag.callback != null) {
            host.pauseFlag.callback.onAttach(host);
        }
    }

    /**
     * Tab controllers get the failure directly. Every other kind is treated as a gallery
     * presenter: its lastError is stored before updateView runs.
     */
    @Override
    public void onError(RequestException exception) {
        if (kind == TabController.HOST_KIND) {
            ((TabController) target).onFailed(exception);
            return;
        }
        BaseGalleryPresenter presenter = (BaseGalleryPresenter) target;
        presenter.lastError = exception;
        presenter.updateView();
    }

    @Override
    public void onItemAdded(FeedTracker batch) {
        switch (kind) {
            case 1: {
                EntrySyncTask entrySyncTask = (EntrySyncTask) target;
                // The cutoff time is read from preferences before any batch is recorded; it is 0
                // when it was never stored.
                batch.cutoffTime = entrySyncTask.prefs.preferences.getLong("nflv_aN0GkmDAUFOVjx", 0L);
                // The pinned batch is recorded before the day batches.
                ItemBatch pinned = batch.batch;
                if (pinned != null) {
                    batch.recordBatch(pinned);
                }
                for (ItemBatch day : (ArrayList<ItemBatch>) (ArrayList) batch.items) {
                    batch.recordBatch(day);
                }
                // Kind 1 posts the follow-up to the task's response queue as NotificationTask code
                // 16 instead of running it on the calling thread.
                NotificationTask notificationTask = new NotificationTask(16, this, batch);
                entrySyncTask.responseQueue.execute(notificationTask);
                return;
            }
            default: {
                ((SchedulerTask) target).getClass();
                NotificationTask notificationTask = new NotificationTask(18, this, batch);
                notificationTask.run();
            }
        }
    }

    /**
     * Gives the id for the loaded data. Kind 27 uses the model key as text, kind 13 returns a
     * fixed empty id, and other kinds ask the GIF decoder.
     */
    @Override
    public String getId() {
        switch (kind) {
            case 13:
                return "";
            case 27:
                return String.valueOf(((StreamModel) target).key);
            default:
                return ((GifStreamDecoder) target).getId();
        }
    }

    @Override
    public void onSyncFailed(NovaException e) {
        switch (kind) {
            case 1:
                EntrySyncTask entrySyncTask = (EntrySyncTask) target;
                // Kind 1 passes the exception to the response queue as NotificationTask code 17,
                // the failure counterpart of code 16 in onItemAdded.
                entrySyncTask.responseQueue.execute(new NotificationTask(17, this, e));
                return;
            default:
                SchedulerTask schedulerTask = (SchedulerTask) target;
                int attempt = 0;
                schedulerTask.getClass();

                // The ready callback's coordinator holds the service that started the sync.
                app.core.AppCoordinator binding = (app.core.AppCoordinator) schedulerTask.callback.target;
                binding.getClass();

                // The coordinator's secondary object is the notification service, and no alarm is
                // set when its notificationHelper is null.
                NewsFeedNotificationService newsFeedNotificationService = (NewsFeedNotificationService) binding.secondary;
                AlarmScheduler alarmScheduler = newsFeedNotificationService.notificationHelper;
                if (alarmScheduler != null) {
                    // The delay is attempt squared times one minute. Attempt 2 would give 4 ×
                    // 60000 = 240000 ms; here attempt is 0, so the factor is 0 and scheduleAlarm
                    // receives 0.
                    double factor = Math.pow(attempt, 2.0);
                    long delay = (long) (factor * 60000.0);
                    alarmScheduler.scheduleAlarm(delay);
                }
        }
    }

    @Override
    public void onDetach(LifecycleComponent component) {
        ActivityPagerHost host = (ActivityPagerHost) target;
        if (component != host.current) {
            return;
        }
        if (host.pauseFlag.callback != null) {
            host.pauseFlag.callback.onDetach(host);
        }
    }

    /**
     * Records key → i in the target map. Only instances from the kind-only constructor's default
     * branch hold a HashMap.
     */
    public void putEntry(FeedEntryKey key, int i) {
        ((HashMap) target).put(key, i);
    }

    /**
     * Kind 13 wraps the byte array target in a new stream on every call, so each load reads from
     * the start. Other kinds return the StreamModel itself, and the argument is not used.
     */
    @Override
    public Object loadData(int i) {
        switch (kind) {
            case 13:
                return new ByteArrayInputStream((byte[]) target);
            default:
                return (StreamModel) target;
        }
    }

    /**
     * Wraps the raw stream in a BufferedStream, with null as its second argument, before handing
     * it to the GIF decoder held as target.
     */
    @Override
    public Resource decode(Object source, int width, int height) throws IOException {
        InputStream stream = (InputStream) source;
        BufferedStream bufferedStream = new BufferedStream(stream, null);
        return ((GifStreamDecoder) this.target).decode(bufferedStream, width, height);
    }

    /**
     * Both image failure and image success (onSuccess()) report to the ImageLoadListener target
     * without any details.
     */
    @Override
    public void onError(Exception exception) {
        ((ImageLoadListener) target).onLoadFailed();
    }

    /**
     * An ad load failure signals code 1 on the ad's pauseFlag. The same signal is sent when a bid
     * arrives after the activity is gone.
     */
    @Override
    public void onFailure(AdError e) {
        DtbInterstitialAd ad = (DtbInterstitialAd) target;
        ad.pauseFlag.dispatch(ad, 1);
    }

    @Override
    public void onSuccess(Object item) {
        switch (kind) {
            case 0: {
                FeedbackPage data = (FeedbackPage) item;
                FeedbackController controller = (FeedbackController) target;
                controller.getClass();
                // Stores the total count, appends the page's items with false as the second
                // argument, and rebuilds the sections before the idle flag is cleared.
                controller.count = data.count;
                SectionAdapter binder = controller.holder.adapter;
                binder.addItems(data.items, false);
                binder.rebuildSections();
                controller.idle = false;
                return;
            }
            case 12: {
                Void unused = (Void) item;
                AuthInterceptor effect = (AuthInterceptor) target;
                effect.setLoading(false);
                AuthInterceptor.refresh(effect);
                return;
            }
            case 17: {
                ItemList itemList = (ItemList) item;
                PagedItemList pagedItemList = (PagedItemList) target;
                boolean lastPage = pagedItemList.hasMoreAfter;
                // The list is posted together with whether the id list ends after it (set when the
                // page was computed), under update code 2.
                pagedItemList.applyResult(new Item(itemList, lastPage), 2);
                return;
            }
            // Tab controllers receive the ranking result directly.
            case TabController.HOST_KIND:
                ((TabController) target).onLoaded((RankingResult) item);
                return;
            case 29:
                // The meme maker's grid (GridFragment's presenter): MemeMakerLoadTask's templates.
                ((DataOwner) ((GridFragment) ((AppCoordinator) target).primary).listHolder).setItems((List) item);
                return;
            default: {
                // The list result replaces the adapter's items only when it is non-empty. An empty
                // result keeps the old items and shows the retry message instead.
                List data = (ListResult) item;
                final boolean isEmpty = data.isEmpty();
                AppDrawerCallback target = (AppDrawerCallback) this.target;
                if (!isEmpty) {
                    FeedbackResult feedbackResult = target.feedbackResult;
                    List itemList = feedbackResult.adapter.items;
                    itemList.clear();
                    itemList.addAll(data);
                    // selectedIndex becomes the index of the first entry marked selected, or stays
                    // -1 if none is; for entries [a, b*, c*] it is 1.
                    feedbackResult.adapter.selectedIndex = -1;
                    for (int i = 0; i < itemList.size(); i++) {
                        if (((ListEntry) itemList.get(i)).selected) {
                            feedbackResult.adapter.selectedIndex = i;
                            break;
                        }
                    }
                    feedbackResult.adapter.notifyDataSetChanged();
                    RowViewHolder holder = feedbackResult.holder;
                    // Without a row holder the adapter is still updated, but hiding the feedback
                    // view and onListShown are skipped.
                    if (holder == null) {
                        return;
                    }
                    ((BackgroundFeedbackView) holder.primaryView).hideAll();
                    feedbackResult.onListShown();
                    return;
                }
                RowViewHolder viewHolder = target.feedbackResult.holder;
                if (viewHolder != null) {
                    ((BackgroundFeedbackView) viewHolder.primaryView).showMessageResource(R.string.gallery_empty_retry, false);
                }

            }
        }
    }

    @Override
    public void onPause(LifecycleComponent component) {
        ActivityPagerHost host = (ActivityPagerHost) target;
        if (component != host.current) {
            return;
        }
        if (host.pauseFlag.callback != null) {
            host.pauseFlag.callback.onPause(host);
        }
    }

    @Override
    public void cleanup() {
        int currentKind = kind;
    }

    @Override
    public void onResume(LifecycleComponent component) {
        ActivityPagerHost host = (ActivityPagerHost) target;
        if (component != host.current) {
            return;
        }
        if (host.pauseFlag.callback != null) {
            host.pauseFlag.callback.onResume(host);
        }
    }

    /**
     * Finishes the proxy billing activity once an external offer dialog returns. The response code
     * is derived from the result intent. When a ResultReceiver was supplied, the code is sent to
     * it with the intent's extras, or with null if no intent came back.
     */
    @Override
    public void onActivityResult(Object activityResult) {
        ActivityResult result = (ActivityResult) activityResult;
        ProxyBillingActivityV2 billingActivity = (ProxyBillingActivityV2) target;
        billingActivity.getClass();
        Intent data = result.getData();
        int responseCode = zze.zzf(data, "ProxyBillingActivityV2").a;
        ResultReceiver receiver = billingActivity.d;
        if (receiver != null) {
            Bundle extras;
            if (data == null) {
                extras = null;
            } else {
                extras = data.getExtras();
            }
            receiver.send(responseCode, extras);
        }

        // Logs a message unless the activity result was RESULT_OK (-1) and the response code was
        // 0. finish runs in every case.
        if (result.getResultCode() != -1 || responseCode != 0) {
            String message = "External offer dialog finished with resultCode: " + result.getResultCode() + " and billing's responseCode: " + responseCode;
            zze.zzl("ProxyBillingActivityV2", message);
        }

        billingActivity.finish();
    }

    @Override
    public void onSuccess(DTBAdResponse dTBAdResponse) {
        SDKUtilities.getPricePoint(dTBAdResponse);
        String bidInfo = SDKUtilities.getBidInfo(dTBAdResponse);
        DtbInterstitialAd ad = (DtbInterstitialAd) this.target;
        Activity activity = (Activity) ad.activityRef.get();
        // If the activity has gone, code 1 is signalled, as on failure. Otherwise a new
        // interstitial replaces any earlier one; it has a kind-5 MultiListener on the ad as its
        // listener and fetches with the bid info.
        if (activity == null) {
            ad.pauseFlag.dispatch(ad, 1);
        } else {
            ad.interstitial = new DTBAdInterstitial(activity, new MultiListener(ad, 5));
            DTBAdInterstitial interstitial = ad.interstitial;

            interstitial.fetchAd(bidInfo);
        }
    }

    @Override
    public void onSuccess() {
        ((ImageLoadListener) target).onLoaded();
    }

    /**
     * Builds two text boxes placed by fractions of the area. The first spans x 0.03 to 0.99 and y
     * 0.01 to 0.25 with vertical alignment 1; the second spans x 0.03 to 0.97 and y 0.75 to 0.98
     * with vertical alignment 3. Both texts are read from the target's context at call time.
     */
    public ArrayList buildOptions() {
        ArrayList options = new ArrayList();
        ContextHolder holder = (ContextHolder) this.target;
        Context context = holder.context;
        String firstText = context.getString(R.string.tutorial_option_first);
        TextItem first = new TextItem();
        first.defaultText = firstText;
        first.left = 0.03f;
        float top = (float) 1 / (float) 100;
        first.top = top;
        first.right = 0.99f;
        float bottom = (float) 25 / (float) 100;
        first.bottom = bottom;
        first.verticalAlignment = 1;
        options.add(first);
        String secondText = context.getString(R.string.tutorial_option_second);
        TextItem second = new TextItem();
        second.defaultText = secondText;
        second.left = 0.03f;
        top = (float) 75 / (float) 100;
        second.top = top;
        second.right = 0.97f;
        bottom = (float) 98 / (float) 100;
        second.bottom = bottom;
        second.verticalAlignment = 3;
        options.add(second);
        return options;
    }

    /**
     * Returns the key's SHA-256 as hex, memoised in the KeyCache target. The lookup and the store
     * each lock the cache, but hashing runs unlocked, so two threads missing the same key may both
     * hash it and both store the same value.
     */
    public String computeDigest(CacheKey cacheKey) {
        String cached;
        synchronized (((KeyCache) target)) {
            cached = (String) ((LinkedHashMap) ((KeyCache) target).entries).get(cacheKey);
        }
        if (cached == null) {
            try {
                MessageDigest messageDigest = MessageDigest.getInstance("SHA-256");
                cacheKey.updateDigest(messageDigest);
                cached = HexUtils.toHex(messageDigest.digest());
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch (NoSuchAlgorithmException e2) {
                e2.printStackTrace();
            }
            KeyCache cache = (KeyCache) target;
            synchronized (cache) {
                ((KeyCache) target).put(cacheKey, cached);
            }
        }
        return cached;
    }

    /**
     * Reads two bytes big-endian: 0x12 then 0x34 give 0x1234 = 4660. A read() of -1 at the end of
     * the stream is masked like any byte, so an empty stream yields 0xFF00 | 0xFF = 65535 rather
     * than an error.
     */
    public int readUnsignedShort() throws IOException {
        InputStream inputStream = (InputStream) target;
        int read = (inputStream.read() << 8) & 65280;
        int read2 = inputStream.read() & 255;
        return read2 | read;
    }

    public void requestRating(VoteItem match, int choice) {
        BaseGalleryPresenter presenter = ((PlaybackSession) this.target).presenter;
        // When the player holder is not playing, the user is sent to LoginActivity instead and no
        // vote is made.
        if (!presenter.playerHolder.isPlaying()) {
            ScreenNavigator agreement = presenter.view.agreement;
            agreement.getClass();
            Context context = (Activity) agreement.context;
            context.startActivity(new Intent(context, LoginActivity.class));
            return;
        }
        int type = match.voteState;
        // voteState 2 or 3 is what this method sets when it sends a vote, so a repeat call for the
        // same item returns here.
        if (type == 2 || type == 3) {
            return;
        }
        // Choice 1 sends vote 1 and marks state 2; any other choice sends vote 2 and marks state
        // 3. The state is set before the request executes, so repeat taps are blocked while it is
        // in flight.
        int newVoteValue = choice == 1 ? 1 : 2;
        match.voteState = (choice != 1 ? 3 : 2);
        // A VoteRequest is taken from presenter.clock, and a StatusLineTask built from the
        // presenter, the choice and the item is set as its callback.
        VoteRequest request = (VoteRequest) presenter.clock.get();
        long itemId = match.id;
        request.callback = new StatusLineTask(presenter, choice, 2, match);
        request.itemId = itemId;
        request.vote = newVoteValue;
        request.execute();
        // A Rate analytics event is then logged with content type ContentTypes.nameOf(1) and the
        // item id as text, whatever the request's outcome.
        String type_id = String.valueOf(match.id);
        UserRegisterTracker tracker = (UserRegisterTracker) presenter.analytics;
        tracker.getClass();
        Bundle bundle = new Bundle();
        bundle.putString("content_type", ContentTypes.nameOf(1));
        bundle.putString("item_id", type_id);
        tracker.logger.logEventBundle(bundle, "Rate");
    }

    /**
     * Logs a RateApp Enjoying event whose enjoying parameter is yes or no.
     */
    public void logRateEnjoying(boolean enjoying) {
        UserRegisterTracker tracker = (UserRegisterTracker) (AdAnalytics) this.target;
        tracker.getClass();
        HashMap map = new HashMap();
        map.put("enjoying", enjoying ? "yes" : "no");
        tracker.logger.logEventWithParams("RateApp Enjoying", map);
    }

    /**
     * Creates its own target. Kind 5 gets a yyyyMMdd date formatter fixed to Locale.US, kind 18 a
     * KeyCache sized 1000 for computeDigest, and any other kind a HashMap for putEntry.
     */
    public PlaybackHost(int kind) {
        this.kind = kind;
        switch (kind) {
            case 5:
                target = new SimpleDateFormat("yyyyMMdd", Locale.US);
                return;
            case 18:
                target = new KeyCache(1000);
                return;
            default:
                target = new HashMap<>();
                return;
        }
    }

    public PlaybackHost(HostComponent component, HostOptions options) {
        kind = 26;
        target = component;
    }
}
