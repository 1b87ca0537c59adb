/*
 * Sets up the meme maker's template grid screen. onCreate creates the click-counter store, hands
 * it to the adapter and starts reading the saved counts in the background, all before the
 * superclass runs. onCreateView builds a frame holding the grid, a centred progress bar and a
 * hidden message text, and createViewHolder maps those children by position for the superclass.
 * Once the view exists, the adapter is attached to the grid; the holder is dropped along with the
 * view.
 */
package app.media2;

import android.content.Context;
import android.os.Bundle;
import android.util.SparseIntArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ProgressBar;
import android.widget.TextView;

import app.concurrent.AppExecutors;
import app.feed.PageLoadCallback;
import app.forms.Builder;
import app.ui.GridFragment;

/**
 * The meme maker's template grid (MemefactoryActivity's first pane). A tap opens the template in
 * the host's editor and counts the click ({@link #store}); the counters order the grid.
 */
public class GridListFragment extends GridFragment {
    /**
     * Click counters by template id: waiter is the SparseIntArray, context the application
     * context; refreshing turns true once PreferenceSyncTask kind 0 has read the saved counts.
     */
    public PageLoadCallback store;

    @Override
    public void onCreate(Bundle bundle) {
        // The store must exist before createAdapter runs, because it passes this.store to the
        // adapter. The counts start empty, and refreshing stays false until the read finishes.
        PageLoadCallback counters = new PageLoadCallback();
        counters.context = getActivity().getApplicationContext();
        counters.waiter = new SparseIntArray();
        this.store = counters;
        this.listHolder = createAdapter();
        // Kind 0 merges any clicks counted in the meantime into the saved counts, so the grid can
        // be shown and clicked before this read completes.
        AppExecutors.executors.executeBackground(new PreferenceSyncTask(counters, 0));
        // GridFragment builds the presenter here, so the fields above are set first.
        super.onCreate(bundle);
    }

    @Override
    public DataOwner createAdapter() {
        return new TemplateGridAdapter(this.store);
    }

    @Override
    public MediaSaver createController() {
        return new MediaSaver(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Context context = inflater.getContext();
        float density = context.getResources().getDisplayMetrics().density;
        FrameLayout root = new FrameLayout(context);

        GridView grid = new GridView(context);
        grid.setNumColumns(GridView.AUTO_FIT);
        // 120 dp in pixels, e.g. 240 px at density 2. AUTO_FIT fits as many columns as the width
        // allows, and STRETCH_COLUMN_WIDTH widens them to fill the row.
        grid.setColumnWidth((int) (120 * density));
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        root.addView(grid, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        ProgressBar progress = new ProgressBar(context);
        root.addView(progress, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        TextView message = new TextView(context);
        message.setGravity(Gravity.CENTER);
        message.setVisibility(View.GONE);
        root.addView(message, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        return root;
    }

    @Override
    public Builder createViewHolder(View view) {
        FrameLayout root = (FrameLayout) view;
        Builder holder = new Builder();
        // The indices follow the addView order in onCreateView: 0 is the grid, 1 the progress bar,
        // 2 the message. The grid serves as both the grid view and the content view.
        holder.gridView = root.getChildAt(0);
        holder.contentView = root.getChildAt(0);
        holder.progressView = root.getChildAt(1);
        holder.messageView = root.getChildAt(2);
        return holder;
    }

    @Override
    public void onViewCreated(View view, Bundle bundle) {
        super.onViewCreated(view, bundle);
        ((GridView) this.gridHolder.gridView).setAdapter(this.listHolder);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.gridHolder = null;
    }
}
