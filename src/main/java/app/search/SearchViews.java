/*
 * Holds the search screen's list, empty view, message text, loading view and progress bar;
 * SearchFragment fills it in onCreateView.
 */
package app.search;

import android.view.View;
import android.widget.TextView;

import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

public final class SearchViews
{
    public EmptyRecyclerView recyclerView;

    public BackgroundFeedbackView emptyView;

    public TextView messageView;

    public View loadingView;

    public View progressView;
}
