/*
 * Keeps the list view and feedback view of a stats screen for BaseStatsFragment.
 */
package achievements;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

import app.ui6.ViewContextHolder;

public final class ListHolder extends ViewContextHolder
{
    public EmptyRecyclerView recyclerView;
    public BackgroundFeedbackView feedbackView;
    public LinearLayoutManager layoutManager;
    
    @Override
    public final void initView(final View view)
    {
        // android.R.id.list is the RecyclerView. layoutManager is left unset here and is filled in
        // by BaseStatsFragment.onViewCreated.
        this.recyclerView = view.findViewById(android.R.id.list);
        this.feedbackView = view.findViewById(R.id.viewBackgroundProgress);
    }
    
    public ListHolder(View itemView)
    {
        super(itemView);
    }
}
