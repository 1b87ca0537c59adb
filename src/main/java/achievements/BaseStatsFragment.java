/*
 * Shared base for screens that list stats in a RecyclerView. The constructor gets the adapter from
 * the subclass, onCreate gets the ActivityAnalytics for the activity, and onCreateView builds a
 * ListHolder. onViewCreated wires up the list and starts an AsyncLoadTask on the primary executor.
 * Subclasses supply createAdapter and a bindSnapshot that passes a StatsStore's entries to that
 * adapter.
 */
package achievements;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelrano.memedroid.R;

import app.base.BaseFragment;
import app.concurrent.AppExecutors;
import listeners.IndexedClickListener;
import app.progress.StatsStore;
import task.BackgroundTask;
import app.ui.views.AsyncLoadTask;
import app.ui.views.DividerDecoration;

import java.util.concurrent.ThreadPoolExecutor;

public abstract class BaseStatsFragment extends BaseFragment
{
    /**
     * Created once per fragment instance, so the adapter and its data outlive view recreation;
     * only the holder is rebuilt.
     */
    public final RecyclerView.Adapter adapter;
    public ListHolder holder;
    public ActivityAnalytics statsManager;
    
    public BaseStatsFragment()
    {
        // Called from the base constructor, so subclass implementations run before their own field
        // initialisers and must not depend on them.
        this.adapter = this.createAdapter();
    }
    
    @Override
    public final void onCreate(final Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        this.statsManager = StatsManagerProvider.get(this.getActivity());
    }
    
    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
    {
        final View v = inflater.inflate(R.layout.fragment_swipe_refresh_layout_content, container, false);
        this.holder = new ListHolder(v);
        return v;
    }
    
    @Override
    public final void onDestroyView()
    {
        super.onDestroyView();
        // Dropped so the fragment keeps no references to a destroyed view hierarchy; holder is
        // null between onDestroyView and the next onCreateView.
        this.holder = null;
    }
    
    @Override
    public void onViewCreated(final View view, final Bundle savedInstanceState)
    {
        super.onViewCreated(view, savedInstanceState);
        this.holder.layoutManager = new LinearLayoutManager(view.getContext());
        this.holder.recyclerView.setLayoutManager(this.holder.layoutManager);
        // feedbackView is shown in place of the list while the adapter is empty.
        this.holder.recyclerView.setEmptyView(this.holder.feedbackView);
        this.holder.recyclerView.setAdapter(this.adapter);
        this.holder.recyclerView.addItemDecoration(new DividerDecoration(this.getResources()));
        this.holder.feedbackView.setActionButtonOnClickListener(new IndexedClickListener(this, 22));
        final BackgroundTask loadTask = new AsyncLoadTask(this, 4);
        loadTask.execute((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
    }
    
    public abstract RecyclerView.Adapter createAdapter();
    
    public abstract void bindSnapshot(final StatsStore p0);
}
