/*
 * Finds a screen's list view and feedback view by id in initView; layoutManager stays null until a
 * caller assigns it, as GalleryFragment does in onViewCreated.
 */
package app.gallery2;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.ui6.ViewContextHolder;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

public final class EmptyStateHolder extends ViewContextHolder {
    public LinearLayoutManager layoutManager;
    public EmptyRecyclerView recyclerView;
    public BackgroundFeedbackView feedbackView;

    @Override
    public final void initView(android.view.View view) {
        this.recyclerView = view.findViewById(android.R.id.list);
        this.feedbackView = view.findViewById(R.id.feedback_view);
    }

    public EmptyStateHolder(android.view.View view) {
        super(view);
    }
}
