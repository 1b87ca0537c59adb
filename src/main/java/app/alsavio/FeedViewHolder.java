/*
 * Holds the feed layout's views, looked up by id in initView: the recycler, the progress/error
 * view, a header, five option views and four labels. FeedFragment reads the recycler, the
 * progress/error view and the option views from it to attach the adapter and click listeners.
 */
package app.alsavio;

import android.view.View;
import android.widget.TextView;

import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;
import com.pelrano.memedroid.views.widgets.ProgressErrorView;

public final class FeedViewHolder extends ViewContextHolder {
    public View firstOptionView;
    public View fourthOptionView;
    public TextView fourthLabel;
    public View headerView;
    public View secondOptionView;
    public TextView secondLabel;
    public View thirdOptionView;
    public TextView thirdLabel;
    public View fifthOptionView;
    public ProgressErrorView progressErrorView;
    public EmptyRecyclerView emptyRecyclerView;
    public TextView firstLabel;

    public FeedViewHolder(View view) {
        super(view);
    }

    @Override // app.ui6.ViewContextHolder
    public final void initView(View view) {
        this.progressErrorView = view.findViewById(R.id.empty_view);
        this.emptyRecyclerView = view.findViewById(R.id.recycler_view);
        this.firstOptionView = view.findViewById(R.id.first_option);
        this.secondOptionView = view.findViewById(R.id.second_option);
        this.thirdOptionView = view.findViewById(R.id.third_option);
        this.fourthOptionView = view.findViewById(R.id.fourth_option);
        this.firstLabel = view.findViewById(R.id.first_label);
        this.secondLabel = view.findViewById(R.id.second_label);
        this.thirdLabel = view.findViewById(R.id.third_label);
        this.fourthLabel = view.findViewById(R.id.fourth_label);
        this.headerView = view.findViewById(R.id.header);
        this.fifthOptionView = view.findViewById(R.id.fifth_option);
    }
}
