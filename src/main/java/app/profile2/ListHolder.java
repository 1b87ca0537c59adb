/*
 * Holds the views of the list-fragment layout. initView finds the RecyclerView under the platform
 * list id and the feedback view, and BaseListFragment sets layoutManager and callback after
 * construction.
 */
package app.profile2;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.comments3.ApiResponse;
import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

public final class ListHolder extends ViewContextHolder {
    public EmptyRecyclerView list;
    public BackgroundFeedbackView feedbackView;

    public LinearLayoutManager layoutManager;
    public ApiResponse callback;

    public ListHolder(View rootView) {
        super(rootView);
    }

    @Override
    public final void initView(View rootView) {
        list = rootView.findViewById(android.R.id.list);
        feedbackView = rootView.findViewById(R.id.background_feedback_view);
    }
}
