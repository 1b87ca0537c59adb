/*
 * Drives the gallery pager's UI from the item the user lands on. updateCurrentItem is the main
 * path. It reads the current AdTarget and pager position from the fragment and tells the paged
 * list where the user scrolled. It then fills title, time, tags, buttons and feedback actions,
 * logs a first view once per item, and prefetches nearby items in the direction of paging.
 * updateBackground chooses between hiding the placeholder, showing an error and showing a loading
 * message. The presenter and its MediaTaskHandler refer to each other, and most view updates are
 * skipped while the fragment's postHolder is null.
 */
package app.gallery3;

import com.pelrano.memedroid.R;

import app.inject.Provider2;

import app.gallery.ListUpdateHandler;

import views.ProfileAdapter;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView;
import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import app.gallery4.PlayerHolder;
import app.gallery4.MemCache;

import app.feed4.FeedbackAdapterDelegate;
import app.feed4.ActionType;
import feed.FeedbackViewHolder;

import app.media.MediaTaskHandler;
import app.media4.ItemList;
import app.media4.MediaItem;
import app.media4.ItemDetails;
import app.media4.StringPair;
import app.media4.CaseInsensitiveKey;
import app.profile2.PostViewHolder;
import app.error.NovaException;
import app.vote.AgreementCallback;
import app.analytics.AdAnalytics;
import app.analytics.AnalyticsLogger;
import app.analytics.UserRegisterTracker;
import app.conversion.ConversionTracker;
import sync.SyncScheduler;
import app.listeners.ListenerRegistry;
import app.util.CommonUtils;
import app.ads2.ResponseUtils;
import items.AdTarget;
import app.display.DisplayModeResolver;
import feedback.FeedbackController;
import session.AnalyticsSession;
import core.StringResolver;
import app.results.ResultCache;
import reload.ReloadHandler;
import app.chat.conversation.ClickHandler;

public final class GalleryPresenter {
    /**
     * Media items loaded so far. updateBackground and markPendingViewed treat an empty list as
     * nothing loaded yet, and first-view logging looks items up here by id.
     */
    public final ItemList itemCache = new ItemList();
    /**
     * Pager index from the previous updateCurrentItem call. It is -1 before the first call, so the
     * first call always prefetches forward.
     */
    public int currentIndex = -1;
    public GalleryFragment fragment;
    /**
     * Error shown by updateBackground when no items are cached; while it is null, the loading
     * message is shown instead.
     */
    public NovaException pendingItem;
    /**
     * Id of the current target, or 0 when the pager shows none.
     */
    public long lastViewedId;
    /**
     * One-shot id to report as viewed; 0 means nothing is pending.
     */
    public long pendingViewId;

    /**
     * Always true, so the prefetch step at the end of updateCurrentItem always runs.
     */
    public final boolean prefetchEnabled = true;
    public final Provider2 dataSource;
    public final MemCache flags;
    public final Provider2 navigation;
    public final ListenerRegistry downloadManager;
    public final ResponseUtils tracker;
    public final PagedItemList pagedList;
    /**
     * Same object as pagedList, assigned in the constructor.
     */
    public final PagedItemList pagedList2;
    public final StringResolver textFormatter;
    public final SyncScheduler favoritesStore;
    public final PlayerHolder settingsStore;
    public final ResultCache clock;
    public final MediaTaskHandler viewUpdater;
    public final AdAnalytics analyticsLogger;

    public long lastUpdateTime = 0;

    public final ListUpdateHandler onRetry =
            new ListUpdateHandler(this, 1);
    public final AgreementCallback onRefresh =
            new AgreementCallback(this, 18);
    public final ReloadHandler onReload =
            new ReloadHandler(this, 1);

    public GalleryPresenter(PagedItemList pagedList, ResponseUtils tracker,
                            StringResolver textFormatter, MediaTaskHandler viewUpdater,
                            Provider2 navigation, PlayerHolder settingsStore,
                            MemCache flags, SyncScheduler favoritesStore,
                            ListenerRegistry downloadManager, ResultCache clock,
                            Provider2 dataSource,
                            AdAnalytics analyticsLogger) {
        this.pagedList = pagedList;
        this.tracker = tracker;
        this.textFormatter = textFormatter;
        this.viewUpdater = viewUpdater;
        // Back reference that updateCurrentItem reads as secondary and casts to GalleryPresenter,
        // so it must point at this presenter.
        viewUpdater.secondary = this;
        this.navigation = navigation;
        this.settingsStore = settingsStore;
        this.flags = flags;
        this.favoritesStore = favoritesStore;
        this.downloadManager = downloadManager;
        this.clock = clock;
        this.dataSource = dataSource;
        this.analyticsLogger = analyticsLogger;
        this.pagedList2 = pagedList;
    }

    /**
     * Does nothing while a page is loading. With items cached, it hides all placeholders.
     * Otherwise it shows the pending error's message, resolved from its error code, or else the
     * gallery_loading string. The last argument to showMessageText is true for the error and false
     * for loading. Views are touched only when postHolder exists and the adapter is ready, and
     * updateViews runs before a message whenever postHolder exists.
     */
    public final void updateBackground() {
        if (this.pagedList.loading) {
            return;
        }
        if (!this.itemCache.items.isEmpty()) {
            GalleryFragment fragment = this.fragment;
            if (fragment.postHolder != null && fragment.adapter.isReady()) {
                ((BackgroundFeedbackGalleryView) fragment.postHolder.feedbackView).hideAll();
            }
        } else if (this.pendingItem != null) {
            GalleryFragment fragment2 = this.fragment;
            NovaException novaException = this.pendingItem;
            String errorMessage = this.textFormatter.loadString(novaException.errorCode);
            if (fragment2.postHolder != null) {
                fragment2.updateViews();
                if (fragment2.adapter.isReady()) {
                    ((BackgroundFeedbackGalleryView) fragment2.postHolder.feedbackView).showMessageText(errorMessage, true);
                }
            }
        } else {
            GalleryFragment fragment3 = this.fragment;
            if (fragment3.postHolder != null) {
                fragment3.updateViews();
                if (fragment3.adapter.isReady()) {
                    ((BackgroundFeedbackGalleryView) fragment3.postHolder.feedbackView).showMessageText(fragment3.getString(R.string.gallery_loading), false);
                }
            }
        }
    }

    /**
     * Reports the pending id only after items have been cached, then zeroes it so later calls do
     * nothing. Example: pendingViewId 42 with an empty cache waits; once items arrive,
     * markViewed(42) runs and the id becomes 0.
     */
    public final void markPendingViewed() {
        if (this.pendingViewId != 0 && !this.itemCache.items.isEmpty()) {
            this.fragment.markViewed(this.pendingViewId);
            this.pendingViewId = 0L;
        }
    }

    /**
     * Handles three cases by target. With no target, it clears the header, hides both buttons and
     * puts feedback into loading. A ready target fills every view and enables actions. A target
     * that is not ready only binds progress and otherwise behaves like the no-target case.
     * Prefetching runs afterwards in all three cases.
     */
    public final void updateCurrentItem() {
        AdTarget target = this.fragment.getCurrentTarget();
        GalleryFragment fragment = this.fragment;
        int adapterIndex = 0;
        if (fragment.postHolder != null) {
            // Maps the pager position to the nearest filled slot at or before it; without a
            // postHolder the index falls back to 0.
            adapterIndex = fragment.pageWindow.findFilledAtOrBefore(((SafeMultitouchViewPager) fragment.postHolder.viewPager).getCurrentItem());
        }
        int index = adapterIndex;
        int prevIndex = this.currentIndex;
        this.lastViewedId = target == null ? 0L : target.id;
        this.currentIndex = index;
        // The paged list learns the new position before any view work, in every branch.
        this.pagedList.onScroll(index);
        if (target == null) {
            MediaTaskHandler musClViewUpdater = this.viewUpdater;
            GalleryFragment musClFragment = ((GalleryPresenter) musClViewUpdater.secondary).fragment;
            if (musClFragment.postHolder != null) {
                musClFragment.postHolder.titleView.setText(null);
            }
            if (musClFragment.postHolder != null) {
                musClFragment.postHolder.subtitleView.setText(null);
            }
            if (musClFragment.postHolder != null) {
                PostViewHolder dMItemViewHolder = musClFragment.postHolder;
                dMItemViewHolder.commentsButton.clearAnimation();
                dMItemViewHolder.commentsButton.setVisibility(View.INVISIBLE);
                dMItemViewHolder.commentsButton.setClickable(false);
            }
            if (musClFragment.postHolder != null) {
                PostViewHolder dMItemViewHolder2 = musClFragment.postHolder;
                dMItemViewHolder2.menuButton.clearAnimation();
                dMItemViewHolder2.menuButton.setVisibility(View.INVISIBLE);
                dMItemViewHolder2.menuButton.setClickable(false);
            }
            musClFragment.downloadEnabled = false;
            musClFragment.actionsEnabled = false;
            // Reached without a null check, so this branch needs the fragment's feedback
            // controller even though the surrounding calls guard for a view holder.
            FeedbackController dMFeedbackHelper = musClFragment.feedbackController;
            dMFeedbackHelper.loading = true;
            dMFeedbackHelper.setContentVisible(false);
            if (musClFragment.postHolder != null) {
                musClFragment.invalidateMenu();
                musClFragment.updateToolbar();
            }
        } else if (target.ready) {
            MediaTaskHandler musClViewUpdater2 = this.viewUpdater;
            GalleryFragment musClFragment2 = ((GalleryPresenter) musClViewUpdater2.secondary).fragment;
            // loadRequested makes the view analytics below run once per target, however often the
            // user returns to it.
            if (!target.loadRequested) {
                target.loadRequested = true;
                long musicId = target.id;
                MediaItem musicitem = ((GalleryPresenter) musClViewUpdater2.secondary).itemCache.findById(musicId);
                // No analytics run when the id is not in itemCache, yet loadRequested is already
                // true, so this target is not tried again.
                if (musicitem != null) {
                    musicitem.selected = true;
                    // dataSource supplies the AnalyticsSession; the item id is set before begin()
                    // is called.
                    AnalyticsSession session = (AnalyticsSession) ((GalleryPresenter) musClViewUpdater2.secondary).dataSource.get();
                    session.itemId = musicitem.id;
                    session.begin();
                    // ItemDetails counts as type 2 and is logged as Video, and any other item is
                    // type 1 and logged as Image, so the null arm of the ternary below is not
                    // reached.
                    int itemType = (musicitem instanceof ItemDetails) ? 2 : 1;
                    long id = musicitem.id;
                    UserRegisterTracker userRegistrationManager = (UserRegisterTracker) ((GalleryPresenter) musClViewUpdater2.secondary).analyticsLogger;
                    // These getClass() calls serve only as null checks that throw
                    // NullPointerException early.
                    userRegistrationManager.getClass();
                    AnalyticsLogger analyticsLogger = userRegistrationManager.logger;
                    analyticsLogger.getClass();
                    Bundle bundle = new Bundle();
                    bundle.putString("content_type", itemType != 1 ? itemType == 2 ? "Video" : null : "Image");
                    bundle.putString("item_id", String.valueOf(id));
                    analyticsLogger.logEventBundle(bundle, "view_item");
                    // Milestone view counts are reported right away; other views are flushed after a delay
                    ConversionTracker conversionTracker = userRegistrationManager.conversionTracker;
                    int conversionCount = conversionTracker.conversionCount + 1;
                    conversionTracker.conversionCount = conversionCount;
                    // Example: going from 99 to 100 views hits a milestone, so an event named from
                    // the count and mm_seen_ is logged and the check runs at once. Going from 100
                    // to 101 only schedules the check 2000 ms later, unless one is already
                    // flagged.
                    boolean conversionSeen = conversionCount == 100 || conversionCount == 250 || conversionCount == 500 || conversionCount == 750 || conversionCount == 1000 || conversionCount == 5000 || conversionCount == 10000;
                    if (!conversionSeen) {
                        // While converted is true, further non-milestone views leave the queued
                        // check alone; calling removeCallbacks before postDelayed keeps at most
                        // one check queued.
                        if (!conversionTracker.converted) {
                            conversionTracker.converted = true;
                            conversionTracker.handler.removeCallbacks(conversionTracker.checkRunnable);
                            conversionTracker.handler.postDelayed(conversionTracker.checkRunnable, 2000L);
                        }
                    } else {
                        conversionTracker.registerTracker.logEventBundle(null, CommonUtils.concatIntAndString(conversionCount, "mm_seen_"));
                        // Any queued delayed check is dropped and the runnable runs synchronously
                        // instead, so it does not fire a second time later.
                        conversionTracker.handler.removeCallbacks(conversionTracker.checkRunnable);
                        conversionTracker.checkRunnable.run();
                    }
                }
            }
            if (target.author != null) {
                GalleryFragment musClFragment3 = musClFragment2;
                StringPair pair = target.author;
                // Without a postHolder the author is skipped; otherwise the title shows pair.first
                // and pair.second is kept as the controller's subtitle.
                if (musClFragment3.postHolder != null) {
                    FeedbackController dMFeedbackHelper2 = musClFragment3.feedbackController;
                    FeedbackViewHolder holder = (FeedbackViewHolder) dMFeedbackHelper2.holder;
                    holder.titleView.setText(pair.first);
                    dMFeedbackHelper2.subtitle = pair.second;
                }
            }
            // A timestamp of 0 or below gives a null date, and the time view is then cleared.
            Date date = target.timestamp > 0 ? new Date(target.timestamp) : null;
            // The time text is the span from target.timestamp to now, formatted by the
            // controller's timeFormatter.
            FeedbackController dMFeedbackHelper3 = musClFragment2.feedbackController;
            TextView textView4 = ((FeedbackViewHolder) dMFeedbackHelper3.holder).timeView;
            MediaTaskHandler musClPager = (MediaTaskHandler) dMFeedbackHelper3.timeFormatter;
            musClPager.getClass();
            if (date != null) {
                long time = date.getTime();
                textView4.setText(musClPager.formatElapsed(System.currentTimeMillis(), time));
            } else {
                textView4.setText(null);
            }
            ArrayList list = target.tags;
            // Tag views are rebuilt from scratch each time. The container is emptied, the scroll
            // row is hidden with View.GONE (8) for an empty list or shown with View.VISIBLE (0),
            // and each tag becomes an item_feed_tag view labeled with # before its value.
            if (musClFragment2.postHolder != null) {
                FeedbackController dMFeedbackHelper4 = musClFragment2.feedbackController;
                ((FeedbackViewHolder) dMFeedbackHelper4.holder).tagContainer.removeAllViews();
                ((FeedbackViewHolder) dMFeedbackHelper4.holder).tagScroll.setVisibility(list.isEmpty() ? 8 : 0);
                Iterator it = list.iterator();
                while (it.hasNext()) {
                    CaseInsensitiveKey dMTag = (CaseInsensitiveKey) it.next();
                    // Inflating with the container as parent but attach set to false gives correct
                    // layout params; the view is added explicitly below.
                    View view = LayoutInflater.from(((FeedbackViewHolder) dMFeedbackHelper4.holder).root.getContext()).inflate(R.layout.item_feed_tag, ((FeedbackViewHolder) dMFeedbackHelper4.holder).tagContainer, false);
                    TextView textView5 = view.findViewById(android.R.id.text1);
                    view.setOnClickListener(new ClickHandler(2, dMFeedbackHelper4, dMTag));
                    textView5.setText("#" + dMTag.value);
                    ((FeedbackViewHolder) dMFeedbackHelper4.holder).tagContainer.addView(view);
                }
                ((FeedbackViewHolder) dMFeedbackHelper4.holder).tagScroll.scrollTo(0, 0);
            }
            musClViewUpdater2.bindProgress(target, musClFragment2);
            // Buttons show only when state is 4 and voteState is not 4, and voteState is then
            // resolved. A resolved 1 pops in comments and hides the menu, 2 pops in the menu and
            // hides comments, and any other result shows both, clickable and without animation.
            // Every other case hides both.
            if (target.state == 4) {
                int displayMode = target.voteState;
                if (displayMode != 4) {
                    int actualMode = DisplayModeResolver.resolve(displayMode);
                    switch (actualMode) {
                        case 1: {
                            if (musClFragment2.postHolder != null) {
                                musClFragment2.postHolder.commentsButton.setVisibility(View.VISIBLE);
                                musClFragment2.postHolder.commentsButton.startAnimation(AnimationUtils.loadAnimation(musClFragment2.postHolder.context, R.anim.pop_in));
                            }
                            if (musClFragment2.postHolder != null) {
                                PostViewHolder dMItemViewHolder3 = musClFragment2.postHolder;
                                dMItemViewHolder3.menuButton.clearAnimation();
                                dMItemViewHolder3.menuButton.setVisibility(View.INVISIBLE);
                                dMItemViewHolder3.menuButton.setClickable(false);
                                break;
                            }
                            break;
                        }
                        case 2: {
                            if (musClFragment2.postHolder != null) {
                                PostViewHolder dMItemViewHolder4 = musClFragment2.postHolder;
                                dMItemViewHolder4.menuButton.setVisibility(View.VISIBLE);
                                dMItemViewHolder4.menuButton.startAnimation(AnimationUtils.loadAnimation(musClFragment2.postHolder.context, R.anim.pop_in));
                            }
                            if (musClFragment2.postHolder != null) {
                                PostViewHolder dMItemViewHolder5 = musClFragment2.postHolder;
                                dMItemViewHolder5.commentsButton.clearAnimation();
                                dMItemViewHolder5.commentsButton.setVisibility(View.INVISIBLE);
                                dMItemViewHolder5.commentsButton.setClickable(false);
                                break;
                            }
                            break;
                        }
                        default: {
                            if (musClFragment2.postHolder != null) {
                                PostViewHolder dMItemViewHolder4 = musClFragment2.postHolder;
                                dMItemViewHolder4.commentsButton.clearAnimation();
                                dMItemViewHolder4.commentsButton.setVisibility(View.VISIBLE);
                                dMItemViewHolder4.commentsButton.setClickable(true);
                            }
                            if (musClFragment2.postHolder != null) {
                                PostViewHolder dMItemViewHolder5 = musClFragment2.postHolder;
                                dMItemViewHolder5.menuButton.clearAnimation();
                                dMItemViewHolder5.menuButton.setVisibility(View.VISIBLE);
                                dMItemViewHolder5.menuButton.setClickable(true);
                            }
                            break;
                        }
                    }
                } else {
                    if (musClFragment2.postHolder != null) {
                        PostViewHolder dMItemViewHolder6 = musClFragment2.postHolder;
                        dMItemViewHolder6.commentsButton.clearAnimation();
                        dMItemViewHolder6.commentsButton.setVisibility(View.INVISIBLE);
                        dMItemViewHolder6.commentsButton.setClickable(false);
                    }
                    if (musClFragment2.postHolder != null) {
                        PostViewHolder dMItemViewHolder7 = musClFragment2.postHolder;
                        dMItemViewHolder7.menuButton.clearAnimation();
                        dMItemViewHolder7.menuButton.setVisibility(View.INVISIBLE);
                        dMItemViewHolder7.menuButton.setClickable(false);
                    }
                }
            } else {
                if (musClFragment2.postHolder != null) {
                    PostViewHolder dMItemViewHolder8 = musClFragment2.postHolder;
                    dMItemViewHolder8.commentsButton.clearAnimation();
                    dMItemViewHolder8.commentsButton.setVisibility(View.INVISIBLE);
                    dMItemViewHolder8.commentsButton.setClickable(false);
                }
                if (musClFragment2.postHolder != null) {
                    PostViewHolder dMItemViewHolder9 = musClFragment2.postHolder;
                    dMItemViewHolder9.menuButton.clearAnimation();
                    dMItemViewHolder9.menuButton.setVisibility(View.INVISIBLE);
                    dMItemViewHolder9.menuButton.setClickable(false);
                }
            }
            boolean downloadsEnabled;
            GalleryFragment musClFragment4 = ((GalleryPresenter) musClViewUpdater2.secondary).fragment;
            int itemsize = target.state;
            // Download needs a raw state of 4, while item actions need state 4 or a resolved state
            // of 2 or 3.
            if (itemsize == 4) {
                downloadsEnabled = true;
            } else {
                downloadsEnabled = false;
            }
            // The raw state is compared with 4 directly, but it goes through
            // DisplayModeResolver.resolve before the 2-or-3 test.
            int s = DisplayModeResolver.resolve(itemsize);
            boolean z = s == 2 || s == 3;
            long id = target.id;
            // Add and remove favorite exclude each other. With state 4, an id already in the store
            // enables only removal and a new id enables only adding; any other state turns both
            // off.
            boolean containsRecord = ((SyncScheduler) musClViewUpdater2.primary).containsRecord(id);
            boolean musClEanbleActionsA = z || downloadsEnabled;
            boolean musClEnableFavoritesA = downloadsEnabled && !containsRecord;
            boolean musClEnableRemovalA = downloadsEnabled && containsRecord;
            // The uploader profile action depends only on an uploader being present.
            boolean musClEnableUploadsProfileA = target.author != null;
            musClFragment4.downloadEnabled = downloadsEnabled;
            musClFragment4.actionsEnabled = musClEanbleActionsA;
            FeedbackController musClFeedback = musClFragment4.feedbackController;
            musClFeedback.loading = false;
            musClFeedback.setContentVisible(true);
            musClFeedback.setActionEnabled(ActionType.UPLOADERS_PROFILE, musClEnableUploadsProfileA);
            musClFeedback.setActionEnabled(ActionType.ADD_FAVORITE, musClEnableFavoritesA);
            musClFeedback.setActionEnabled(ActionType.REMOVE_FAVORITE, musClEnableRemovalA);
            musClFeedback.setActionEnabled(ActionType.DOWNLOAD, downloadsEnabled);
            // Report is enabled for every ready target, whatever its state.
            musClFeedback.setActionEnabled(ActionType.REPORT, true);
            if (musClFragment4.postHolder != null) {
                musClFragment4.invalidateMenu();
                musClFragment4.updateToolbar();
            }
        } else {
            // Not ready yet: progress is bound, but buttons, download and actions stay off until a
            // later call finds target.ready.
            GalleryFragment musClFragment5 = ((GalleryPresenter) this.viewUpdater.secondary).fragment;
            this.viewUpdater.bindProgress(target, musClFragment5);
            if (musClFragment5.postHolder != null) {
                PostViewHolder dMItemViewHolder10 = musClFragment5.postHolder;
                dMItemViewHolder10.commentsButton.clearAnimation();
                dMItemViewHolder10.commentsButton.setVisibility(View.INVISIBLE);
                dMItemViewHolder10.commentsButton.setClickable(false);
            }
            if (musClFragment5.postHolder != null) {
                PostViewHolder dMItemViewHolder11 = musClFragment5.postHolder;
                dMItemViewHolder11.menuButton.clearAnimation();
                dMItemViewHolder11.menuButton.setVisibility(View.INVISIBLE);
                dMItemViewHolder11.menuButton.setClickable(false);
            }
            musClFragment5.downloadEnabled = false;
            musClFragment5.actionsEnabled = false;
            // No null guard, so this branch also needs the feedback controller.
            FeedbackController musClFeedback2 = musClFragment5.feedbackController;
            musClFeedback2.loading = true;
            musClFeedback2.setContentVisible(false);
            if (musClFragment5.postHolder != null) {
                musClFragment5.invalidateMenu();
                musClFragment5.updateToolbar();
            }
        }
        if (this.prefetchEnabled) {
            // Prefetch in the direction the user is paging
            int musClPrefetchCount = 10;
            // The window switches to the ten items before the current one only when the index
            // moved down and is above 0. Example: moving from 12 to 11 gives the range [1, 11),
            // and moving from -1 to 0 on the first call gives [0, 10).
            if (index > 0 && index - prevIndex < 0) {
                musClPrefetchCount = -10;
            }
            ProfileAdapter musClPager2 = this.fragment.adapter;
            musClPager2.getClass();
            int musClNewIndex = index + musClPrefetchCount;
            int m = Math.min(index, musClNewIndex);
            int n = Math.max(index, musClNewIndex);
            // Clamps a backward window at the start of the list; for example, going back to index
            // 4 gives [0, 4).
            if (m < 0) {
                m = 0;
            }
            ArrayList musClrequests = new ArrayList();
            // Collects items in the range that are not yet prefetched, never going past the
            // adapter's last item.
            for (int i = m; i < n && i <= musClPager2.items.size() - 1; i++) {
                if (!((AdTarget) musClPager2.items.get(i)).prefetched) {
                    musClrequests.add((AdTarget) musClPager2.items.get(i));
                }
                // Returns without prefetching anything once the slots left in the range plus the
                // requests collected fall below 5. Example: range [0, 10) with items 0 to 5
                // already prefetched reaches i = 5 with 4 slots and 0 requests, so nothing is
                // prefetched. If the adapter runs out of items first, the loop ends normally and
                // whatever was collected is prefetched.
                if (n - i - 1 + musClrequests.size() < 5) {
                    return;
                }
            }
            // Each request goes through the adapter's presenter as a FeedbackAdapterDelegate and
            // is then marked prefetched, so later windows skip it.
            Iterator it2 = musClrequests.iterator();
            while (it2.hasNext()) {
                AdTarget musItem2 = (AdTarget) it2.next();
                FeedbackAdapterDelegate musFeedDelegate = (FeedbackAdapterDelegate) musClPager2.presenter;
                musFeedDelegate.prefetch(musItem2);
                musItem2.prefetched = true;
            }
        }
    }
}
