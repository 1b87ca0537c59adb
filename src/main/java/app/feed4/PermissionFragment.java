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

    /** Whether the shown item may be downloaded; the presenter sets it for each page. */
    public boolean downloadEnabled;

    /** Whether the shown item's actions (share, favourite, report...) are offered. */
    public boolean actionsEnabled;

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
                int page = pageWindow.indexOfPosition(i);
                if (page >= 0) {
                    ((androidx.viewpager.widget.ViewPager) postHolder.viewPager).setCurrentItem(page, false);
                }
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
