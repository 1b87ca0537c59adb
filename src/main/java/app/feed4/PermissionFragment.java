package app.feed4;

import app.base.BaseFragment;
import app.pager2.PageWindow;
import app.profile2.PostViewHolder;

import views.ProfileAdapter;

import java.util.ArrayList;

/**
 * Base of the gallery screens that show one post per page and may ask for the storage permission
 * (to save the shown item). Actions that arrive while the fragment is not resumed (such as a
 * permission grant) wait in {@link #pendingActions} and run on the next resume.
 */
public class PermissionFragment extends BaseFragment {
    /** Views of the post pager (the pager, the counters, the buttons); null while there is no view. */
    public PostViewHolder postHolder;

    /** The pager's adapter, laid out by {@link #pageWindow}. */
    public ProfileAdapter adapter;

    /** The window of pages around the current one; null until the screen has built it. */
    public PageWindow pageWindow;

    /** Actions waiting for the fragment to be resumed, run in the order they were added. */
    public final ArrayList<Runnable> pendingActions = new ArrayList<>();

    /**
     * Controller of the info panel over the pager (title, time, tags, actions) and of its loading
     * state; built with the view.
     */
    public feedback.FeedbackController feedbackController;

    /** Listener the pager reports page changes to; taken off while the adapter is swapped. */
    public androidx.viewpager.widget.ViewPager.OnPageChangeListener pageListener;

    /** The screen's presenter; set by the subclass's onCreate. */
    public app.gallery3.GalleryPresenter feedPresenter;

    /** Navigation from the shown item (host activity); from the screen graph (graph.DependencyGraph). */
    public app.screen.ScreenNavigator agreement;

    /** The app's default preferences; from the screen graph. */
    public android.content.SharedPreferences settings;

    /** The app's analytics; from the screen graph. */
    public app.analytics.AdAnalytics analytics;

    /** Whether the shown item may be downloaded; the presenter sets it for each page. */
    public boolean downloadEnabled;

    /** Whether the shown item's actions (share, favourite, report...) are offered. */
    public boolean actionsEnabled;

    /**
     * Asks for the storage permission on this screen's behalf (its requestPermissions2); a grant
     * comes back through {@link #onPermissionsGranted()}.
     */
    public app.core.AppCoordinator permissionRequester;

    /** The storage write (such as saving the shown item) waiting for the permission; run once. */
    public Runnable storageAction;

    /**
     * The pager's views: the layout in {@link #postHolder} (the footer's first two buttons rate the
     * shown item, its message label shows the votes' messages) and the info panel's {@link #feedbackController}, whose waiter is the panel's
     * refresh indicator.
     */
    @Override
    public android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container,
            android.os.Bundle savedInstanceState) {
        android.view.View view = inflater.inflate(com.pelrano.memedroid.R.layout.fragment_gallery_pager, container, false);
        postHolder = new PostViewHolder(1, view);
        // the label of the votes' messages (StatusLineTask)
        postHolder.scoreView = new app.comments3.ApiResponse((android.widget.TextView) view.findViewById(com.pelrano.memedroid.R.id.pager_post_message));
        FeedbackOverlay overlay = new FeedbackOverlay(view.findViewById(com.pelrano.memedroid.R.id.pager_post_info));
        // The panel is the root itself, so the slide-in from the top moves the whole overlay.
        overlay.panel = overlay.root;
        feed.FeedbackViewHolder texts = new feed.FeedbackViewHolder(overlay.root);
        texts.titleView = view.findViewById(com.pelrano.memedroid.R.id.pager_post_info_title);
        texts.timeView = view.findViewById(com.pelrano.memedroid.R.id.pager_post_info_time);
        texts.tagScroll = view.findViewById(com.pelrano.memedroid.R.id.pager_post_info_tags);
        texts.tagContainer = view.findViewById(com.pelrano.memedroid.R.id.pager_post_info_tag_list);
        app.feed.PageLoadCallback refresh = new app.feed.PageLoadCallback();
        refresh.waiter = view.findViewById(com.pelrano.memedroid.R.id.pager_post_info_refresh);
        feedbackController = new feedback.FeedbackController(overlay);
        feedbackController.holder = texts;
        // One callback serves as both waiter and page callback, so page loads drive the panel's
        // refresh indicator.
        feedbackController.waiter = refresh;
        feedbackController.pageCallback = refresh;
        // Needs feedPresenter, which the subclass's onCreate sets; the view cannot be built before
        // that.
        feedbackController.timeFormatter = new app.media.MediaTaskHandler(requireContext(), feedPresenter.clock);
        return view;
    }

    /**
     * Shows the adapter's pages in the pager, laid out by a new {@link #pageWindow}. The first view
     * starts the presenter's load of the screen's items; a later view shows the items it has.
     */
    @Override
    public void onViewCreated(android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // adapter must be set before the view is created, as it is used here without a null check.
        pageWindow = new PageWindow(requireActivity(), new app.pager2.PagingConfig());
        pageWindow.adapter = adapter;
        // Linked both ways: the window lays out the adapter's pages, and the adapter reads its
        // pages from the window.
        adapter.pageSource = pageWindow;
        adapter.listener = new notifs.PageListener(this);
        adapter.notifyDataSetChanged();
        androidx.viewpager.widget.ViewPager pager = (androidx.viewpager.widget.ViewPager) postHolder.viewPager;
        pager.setAdapter(adapter);
        pageListener = new GalleryPageListener(this);
        pager.addOnPageChangeListener(pageListener);
        // Reset before the listener is set, so a recreated view selects its current page anew
        // instead of seeing a repeat.
        adapter.pageTracker.reset();
        // The tracker reports selections to the same listener the pager uses.
        adapter.pageTracker.listener = pageListener;
        postHolder.imageView.setOnClickListener(new GalleryClickListener(this, 2));
        postHolder.videoView.setOnClickListener(new GalleryClickListener(this, 3));
        ((com.pelrano.memedroid.views.widgets.BackgroundFeedbackGalleryView) postHolder.feedbackView)
                .setActionButtonOnClickListener(v -> feedPresenter.pagedList.restart());
        app.gallery4.PagedLoader loader = feedPresenter.pagedList;
        // items is null when no load has started; the first view links the cache and starts
        // loading, and later views reuse what is loaded.
        if (loader.items == null) {
            loader.items = feedPresenter.itemCache;
            feedPresenter.itemCache.addListener(feedPresenter.onRetry);
            loader.startLoading();
        } else {
            feedPresenter.updateBackground();
            // Reports the current page, which always counts as new after the reset above.
            adapter.pageTracker.select(pager.getCurrentItem());
        }
        refreshState();
    }

    @Override
    public void onDestroyView() {
        // postHolder is still set after super; it is cleared just below.
        super.onDestroyView();
        ((androidx.viewpager.widget.ViewPager) postHolder.viewPager).removeOnPageChangeListener(pageListener);
        postHolder = null;
        pageWindow = null;
        // Cleared so that the adapter and the tracker, which outlive the view, stop calling into
        // this screen's destroyed views.
        adapter.listener = null;
        adapter.pageTracker.listener = null;
    }

    /**
     * Runs the storage write that waited for the permission (or, from API 29 on, for nothing); it
     * runs once and is then dropped.
     */
    public void onPermissionsGranted() {
        Runnable action = storageAction;
        // Cleared before running, so the action runs only once, and an action it stores anew is
        // kept for the next grant.
        storageAction = null;
        if (action != null) {
            action.run();
        }
    }

    /**
     * Shows the pager while the adapter has pages and hides it otherwise, so the background
     * feedback view (message or progress) behind it can be seen.
     */
    public void updateViews() {
        // Without a view or adapter there is nothing to show. The pager is made INVISIBLE rather
        // than GONE, so it keeps its size while the view behind it shows.
        if (postHolder == null || adapter == null) {
            return;
        }
        ((android.view.View) postHolder.viewPager).setVisibility(adapter.isEmpty() ? android.view.View.INVISIBLE : android.view.View.VISIBLE);
    }

    /**
     * Enables the save button when the shown item may be downloaded and the share button when its
     * actions are offered.
     */
    public void updateToolbar() {
        if (postHolder == null) {
            return;
        }
        // Either button may be absent from the layout.
        if (postHolder.saveButton != null) {
            postHolder.saveButton.setEnabled(downloadEnabled);
        }
        if (postHolder.shareButton != null) {
            postHolder.shareButton.setEnabled(actionsEnabled);
        }
    }

    /** Brings the pager and the action buttons in line with the adapter and the shown item. */
    public void refreshState() {
        updateViews();
        updateToolbar();
    }

    /**
     * A short nudge of a button sideways by fraction of its own width and back (fraction 0.35
     * moves it right, -0.35 left), used when a vote lands on the shown item.
     */
    public static android.view.animation.Animation createSlideAnimation(android.content.Context context, float fraction) {
        android.view.animation.TranslateAnimation animation = new android.view.animation.TranslateAnimation(
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, fraction,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f,
                android.view.animation.Animation.RELATIVE_TO_SELF, 0f);
        // 150 ms out and, reversed once, 150 ms back, so 300 ms in all; a fraction of 0.35 on a
        // 100 px button moves it 35 px.
        animation.setDuration(150);
        animation.setRepeatMode(android.view.animation.Animation.REVERSE);
        animation.setRepeatCount(1);
        animation.setInterpolator(context, android.R.anim.accelerate_decelerate_interpolator);
        return animation;
    }

    /**
     * Rates the item on the current page (choice 1 up, any other down), as the list screens do
     * (PlaybackHost.requestRating): a signed-out user is sent to login instead, and an item whose
     * rating is already under way or done (vote state 2 or 3) is left alone. The request comes from
     * the presenter's vote provider ({@code navigation}); its outcome goes to a StatusLineTask of
     * kind 1.
     */
    public static void navigate(PermissionFragment fragment, int choice) {
        app.gallery3.GalleryPresenter presenter = fragment.feedPresenter;
        items.AdTarget target = fragment.getCurrentTarget();
        if (presenter == null || target == null) {
            return;
        }
        // When isPlaying is false, the user is sent to login and nothing is rated.
        if (!presenter.settingsStore.isPlaying()) {
            android.content.Context context = fragment.agreement.context;
            context.startActivity(new android.content.Intent(context, com.pelrano.memedroid.LoginActivity.class));
            return;
        }
        int state = target.voteState;
        if (state == 2 || state == 3) {
            return;
        }
        // Set before the request is sent, so a second tap meets state 2 or 3 and is ignored.
        // Choice 1 gives state 2 and vote 1; any other choice, e.g. 0, gives state 3 and vote 2.
        target.voteState = choice != 1 ? 3 : 2;
        items.VoteRequest request = (items.VoteRequest) presenter.navigation.get();
        request.callback = new net.jalvovia.StatusLineTask(presenter, choice, 1, target);
        request.itemId = target.id;
        request.vote = choice == 1 ? 1 : 2;
        request.execute();
        // Logged once the request is sent, whatever its outcome.
        app.analytics.UserRegisterTracker tracker = (app.analytics.UserRegisterTracker) presenter.analyticsLogger;
        android.os.Bundle bundle = new android.os.Bundle();
        bundle.putString("content_type", media.ContentTypes.nameOf(1));
        bundle.putString("item_id", String.valueOf(target.id));
        tracker.logger.logEventBundle(bundle, "Rate");
    }

    /**
     * Shows the page of the item with the given id (the item the screen was opened on), without
     * animation; nothing happens without a view or when the item is not in the adapter.
     */
    public void markViewed(long itemId) {
        if (postHolder == null || adapter == null || pageWindow == null) {
            return;
        }
        for (int i = 0; i < adapter.items.size(); i++) {
            if (((items.AdTarget) adapter.items.get(i)).id == itemId) {
                // Adapter positions differ from pages when the window inserts other pages, so the
                // position is mapped; a negative page means the item has no page.
                int page = pageWindow.indexOfPosition(i);
                if (page >= 0) {
                    ((androidx.viewpager.widget.ViewPager) postHolder.viewPager).setCurrentItem(page, false);
                }
                // The first item with the id wins.
                return;
            }
        }
    }

    /**
     * The item shown on the pager's current page, or null when there is no view, the page holds
     * no item (an inserted ad page) or the item is not loaded.
     */
    public items.AdTarget getCurrentTarget() {
        if (postHolder == null || adapter == null || pageWindow == null) {
            return null;
        }
        int page = ((androidx.viewpager.widget.ViewPager) postHolder.viewPager).getCurrentItem();
        // Guards against a current page beyond the window's items.
        if (page < 0 || page >= pageWindow.items.size()) {
            return null;
        }
        app.pager2.PageSlot slot = (app.pager2.PageSlot) pageWindow.items.get(page);
        if (!app.pager2.PageSlot.isEmpty(slot) || slot.position >= adapter.items.size()) {
            return null;
        }
        return (items.AdTarget) adapter.items.get(slot.position);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Copied first, so an action that queues another one does not disturb the loop; those run
        // on the next resume.
        ArrayList<Runnable> actions = new ArrayList<>(pendingActions);
        pendingActions.clear();
        for (Runnable action : actions) {
            action.run();
        }
    }
}
