package app.vote;

import android.app.Activity;
import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.CustomItemsGalleryActivity;
import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.TappxInterstitial;
import com.tappx.sdk.android.TappxInterstitialListener;

import app.ads.tappx.TappxInterstitialAd;
import app.alsavio.FeedFragment;
import app.counters.CounterClient;
import app.error.AppException;
import app.error.RequestException;
import app.feed2.FeedTracker;
import app.feed4.MediaLoadCallback;
import app.gallery3.PagedItemList;
import app.interstitial.InterstitialPresenter;
import app.lifecycle2.ComponentListener;
import app.lifecycle2.LifecycleComponent;
import app.media3.ItemList;
import app.network.FlagMask;
import app.settings.PagedListLoader;
import async.ResultCallback;
import media.MediaLoadListener;
import pages.Item;
import views.LoadingState;

/**
 * One callback class shared by several owners; kind selects the owner type held in target and
 * what each callback does:
 * <ul>
 * <li>0 (VoteRequest), 15 (ImagePicker), 18 (GalleryPresenter), 26 (ImageSaveTask): hold their
 * owner for code that reads {@link #target}.</li>
 * <li>1: the content-type flags loaded for a {@link VoteController} (as its counter client), then
 * the news feed entries (as its EntrySyncTask's entry callback).</li>
 * <li>2: item clicks in the notification list of a {@link FeedFragment}.</li>
 * <li>4: the in-memory favorites of a FavoriteSyncStore, held in {@link #value}.</li>
 * <li>5: Tappx interstitial events of a {@link TappxInterstitialAd}.</li>
 * <li>12, 13: image/video load completion, forwarded to the target's own load callback (a
 * MediaLoadCallback / MediaLoadListener, or a {@link ResultCallback}).</li>
 * <li>14: the window loaded around the anchor of a {@link PagedItemList}.</li>
 * <li>24: state changes of the interstitial of an {@link InterstitialPresenter}.</li>
 * <li>27: next pages of a tag {@link PagedListLoader}.</li>
 * </ul>
 */
public final class AgreementCallback implements ResultCallback, app.callback.ResultCallback2,
        TappxInterstitialListener, ComponentListener, CounterClient, app.image.ImageLoadListener,
        app.entries.EntryCallback {
    /** Page size requested by the paged loaders; a shorter page is the last one. */
    private static final int PAGE_SIZE = 40;

    public final int kind;
    public final Object target;
    /** The owner when it is an Activity, for callers that need a context to start screens. */
    public final Object activity;
    public final boolean flag;
    /** Kind 4: the favorites collection cached in memory (null until loaded or after a clear). */
    public volatile Object value;

    public AgreementCallback(Object target, int kind) {
        this.kind = kind;
        this.target = target;
        // The same object as target, set only when target is an Activity.
        this.activity = target instanceof Activity ? target : null;
        this.flag = false;
    }

    /** A callback with no owner; flag is kept for the kind's own use. */
    public AgreementCallback(int kind, boolean flag) {
        this.kind = kind;
        this.target = null;
        this.activity = null;
        this.flag = flag;
    }

    /**
     * Kind 2: an item of the notification list was clicked; opens that item (by id) in the item
     * gallery.
     */
    public final void updateSize(long itemId) {
        // Other kinds ignore clicks.
        if (kind != 2) {
            return;
        }
        // getActivity() is null once the fragment is detached; the click is then dropped.
        FragmentActivity host = ((FeedFragment) target).getActivity();
        if (host != null) {
            CustomItemsGalleryActivity.start(host, null, new long[]{itemId}, itemId, true);
        }
    }

    /**
     * Kind 1: the saved content-type filter arrived; the controller takes it, the list is filtered
     * by it and the toggles are redrawn.
     */
    @Override
    public final void applyFlags(FlagMask flags) {
        if (kind != 1) {
            return;
        }
        VoteController controller = (VoteController) target;
        // The flags are stored first, so the overlay and the toggles are drawn with them.
        controller.voteState = flags;
        controller.updateOverlayVisibility();
        controller.refreshButtons();
        // Then the entries are fetched (EntrySyncTask), filtered by these flags when they arrive.
        controller.store.entryCallback = this;
        controller.store.requestQueue.execute(controller.store);
    }

    /** Kind 1: the news feed entries arrived; they fill the list and give the toggles their counts. */
    @Override
    public final void onEntriesLoaded(FeedTracker entries) {
        // There is no kind check here; only kind 1 is set as the entry callback, and any other
        // kind would fail this cast.
        VoteController controller = (VoteController) target;
        controller.voteCounts = entries;
        controller.binding.adapter.notificationData = entries;
        // Without a view holder the entries are still stored; only the progress view is skipped.
        if (controller.binding.viewHolder != null) {
            controller.binding.viewHolder.progressErrorView.setStatus(LoadingState.GONE);
        }
        controller.updateOverlayVisibility();
        controller.refreshButtons();
    }

    /** Kind 1: the entries could not be loaded; the message comes with the retry action. */
    @Override
    public final void onError(AppException error) {
        VoteController controller = (VoteController) target;
        if (controller.binding.viewHolder != null) {
            // The error code is turned into a message through the controller's string lookup.
            controller.binding.viewHolder.progressErrorView.setMessage(controller.dispatcher.loadString(error.errorCode));
            controller.binding.viewHolder.progressErrorView.setStatus(LoadingState.MESSAGE_WITH_ACTION);
        }
    }

    @Override
    public final void onSuccess(Object result) {
        switch (kind) {
            case 1: {
                // Counts per content type; shown on the toggles once the flags are known.
                VoteController controller = (VoteController) target;
                // A result of another type keeps the previous counts.
                if (result instanceof FeedTracker) {
                    controller.voteCounts = (FeedTracker) result;
                }
                // Before the flags arrive the toggles are left alone; applyFlags redraws them with
                // these counts.
                if (controller.voteState != null) {
                    controller.refreshButtons();
                }
                return;
            }
            case 14: {
                ItemList items = (ItemList) result;
                ((PagedItemList) target).applyResult(new Item(items, false), 1);
                return;
            }
            case 27: {
                ItemList items = (ItemList) result;
                // A short page ends the list.
                ((PagedListLoader) target).applyResult(new Item(items, items.size() < PAGE_SIZE), 1);
                return;
            }
            default:
                forwardLoaded(result);
        }
    }

    @Override
    public final void onFailure(Object error) {
        switch (kind) {
            case 14:
                ((PagedItemList) target).onLoadFailed((RequestException) error);
                return;
            case 27:
                ((PagedListLoader) target).onLoadFailed((RequestException) error);
                return;
            default:
                forwardFailed(error);
        }
    }

    /** Kinds 12 and 13: the image or video was loaded and shown. */
    public final void onSuccess() {
        forwardLoaded(null);
    }

    /** Kinds 12 and 13: the image or video could not be loaded. */
    public final void onError() {
        forwardFailed(null);
    }

    /** Kinds 12 and 13 as an image-loader listener: same as {@link #onSuccess()}. */
    @Override
    public final void onLoadSucceeded() {
        onSuccess();
    }

    /** Kinds 12 and 13 as an image-loader listener: same as {@link #onError()}. */
    @Override
    public final void onLoadFailed() {
        onError();
    }

    /** Passes a finished load on to the target's own load callback. */
    private void forwardLoaded(Object result) {
        // MediaLoadCallback is checked first, so a target that is both gets onSuccess() without
        // the result.
        if (target instanceof MediaLoadCallback) {
            // The feed item's load callback reveals the video and hides its placeholder.
            ((MediaLoadCallback) target).onSuccess();
        } else if (target instanceof ResultCallback) {
            ((ResultCallback) target).onSuccess(result);
        }
    }

    /** Passes a failed load on to the target's own load callback. */
    private void forwardFailed(Object error) {
        if (target instanceof MediaLoadListener) {
            ((MediaLoadListener) target).onError();
        } else if (target instanceof ResultCallback) {
            ((ResultCallback) target).onFailure(error);
        }
    }

    // Kind 5: Tappx interstitial events.

    @Override
    public final void onInterstitialLoaded(TappxInterstitial interstitial) {
        // The ad is shown from finish() once it is ready; nothing to do here.
    }

    @Override
    public final void onInterstitialLoadFailed(TappxInterstitial interstitial, TappxAdError error) {
        // start() destroys and drops the failed interstitial.
        if (kind == 5) {
            ((TappxInterstitialAd) target).start();
        }
    }

    @Override
    public final void onInterstitialShown(TappxInterstitial interstitial) {
    }

    @Override
    public final void onInterstitialClicked(TappxInterstitial interstitial) {
    }

    @Override
    public final void onInterstitialDismissed(TappxInterstitial interstitial) {
        // A shown interstitial can't be shown again; drop it.
        if (kind == 5) {
            ((TappxInterstitialAd) target).start();
        }
    }

    /** Kind 24: the interstitial moved to state; the presenter keeps it (2 loading, 3 shown). */
    @Override
    public final void onStateChanged(LifecycleComponent component, int state) {
        // Other kinds ignore state changes.
        if (kind != 24) {
            return;
        }
        InterstitialPresenter presenter = (InterstitialPresenter) target;
        presenter.state = state;
        // The status text is just the number, for example "state 3".
        presenter.statusMessage = "state " + state;
    }

    /** Kind 24: the interstitial's ad loaded; a show that was asked for runs now. */
    @Override
    public final void onAttach(LifecycleComponent component) {
        if (kind == 24) {
            // Only kind 24 lets a pending show run.
            component.resumeIfPending();
        }
    }

    @Override
    public final void onDetach(LifecycleComponent component) {
    }

    @Override
    public final void onPause(LifecycleComponent component) {
    }

    /** Kind 24: result code of the interstitial (0 closed, 1 failed, 2 loading, 3 shown). */
    @Override
    public final void onProgress(LifecycleComponent component, int code) {
        // The codes are the same numbers as the states.
        onStateChanged(component, code);
    }

    /** Kind 24: the interstitial is on screen. */
    @Override
    public final void onResume(LifecycleComponent component) {
        // 3 is the "shown" state.
        onStateChanged(component, 3);
    }

    /** The owner as a Context, when it is one. */
    public final Context getContext() {
        // Owners that are not a Context, and callbacks with no owner, give null.
        return target instanceof Context ? (Context) target : null;
    }
}
