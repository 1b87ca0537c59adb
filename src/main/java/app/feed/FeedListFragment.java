package app.feed;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import mvp.BaseMvpFragment;
import mvp.ViewBinder;

/**
 * Base of the message-list screens: the view of a FeedPresenter. Inflates the subclass's layout,
 * keeps its view holder while the view exists and shows the messages through a FeedAdapter.
 */
public abstract class FeedListFragment extends BaseMvpFragment<FeedPresenter> implements FeedView {
    /** The views of the current layout; null when the fragment has no view. */
    public ViewBinder viewHolder;
    /**
     * Outlives each view: the one adapter is attached to every new list and detached when that
     * view goes.
     */
    public final FeedAdapter adapter = new FeedAdapter();
    /** The presenter that loads this screen's messages (older pages are asked for on scroll). */
    public FeedPresenter loader;

    public abstract int getLayoutId();

    /** Builds the view holder for a newly created view. */
    public ViewBinder bindViewHolder(View view) {
        // Subclasses override either this method or newViewHolder; by default it builds a
        // ContentViewHolder.
        return newViewHolder(view);
    }

    public ContentViewHolder newViewHolder(View view) {
        return new ContentViewHolder(view);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        viewHolder = bindViewHolder(view);
        if (viewHolder instanceof ContentViewHolder) {
            ContentViewHolder holder = (ContentViewHolder) viewHolder;
            if (holder.recyclerView != null) {
                holder.recyclerView.setAdapter(adapter);
            }
        }
        // The presenter is attached last: it shows its progress in the views bound above.
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // The adapter lives on with the fragment, so it would keep the destroyed list referenced
        // if it were not detached.
        if (viewHolder instanceof ContentViewHolder && ((ContentViewHolder) viewHolder).recyclerView != null) {
            ((ContentViewHolder) viewHolder).recyclerView.setAdapter(null);
        }
        // Cleared before super, so later calls find no view and do nothing.
        viewHolder = null;
        super.onDestroyView();
    }

    /** Shows or hides the list (hidden while the first page loads). */
    @Override
    public void setContentVisible(boolean visible) {
        // INVISIBLE keeps the list's space in the layout while it is hidden.
        if (viewHolder instanceof ContentViewHolder && ((ContentViewHolder) viewHolder).recyclerView != null) {
            ((ContentViewHolder) viewHolder).recyclerView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }
    }

    /** Shows message in the error view (with its retry button); nothing happens without a view. */
    public void showError(String message) {
        if (viewHolder instanceof ContentViewHolder && ((ContentViewHolder) viewHolder).errorView != null) {
            ((ContentViewHolder) viewHolder).errorView.showMessageText(message, true);
        }
    }
}
