/*
 * Base of the ranking tabs: a subclass only answers isWeekly, which picks the load task built in
 * onCreate. SecondLoadTask loads the weekly ranking and FirstLoadTask the all-time one; both read
 * through a repository built from the storage client and a JSON parser. The task is wrapped in a
 * TabController. rowHolder keeps the inflated views, and the controller reads it to show progress
 * and results.
 */
package app.tabs;

import app.base.BaseFragment;
import app.di2.AppComponent;
import app.task3.BaseTask;
import app.task3.FirstLoadTask;
import app.task3.SecondLoadTask;
import app.ui.ClickHandler;
import app.ui.views.RowViewHolder;
import ranking.JsonRankingParser;
import ranking.RankingDependencies;
import ranking.RankingRepository;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

/**
 * A tab that lists one user ranking (all-time or weekly); controller loads it, and the retry
 * button of the feedback view (ClickHandler kind 23) loads it again.
 */
public abstract class TabContainer extends BaseFragment {
    public TabController controller;
    public RowViewHolder rowHolder;

    /** True for the weekly ranking, false for the all-time one. */
    protected abstract boolean isWeekly();

    @Override
    public final boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppComponent component = getAppComponent();
        RankingRepository repository = new RankingDependencies(component.getStorageClient(), new JsonRankingParser());
        BaseTask task = isWeekly()
                ? new SecondLoadTask(component.getDatabaseProvider(), component.getSqlCache(), repository)
                : new FirstLoadTask(component.getDatabaseProvider(), component.getSqlCache(), repository);
        // The controller, and with it the adapter, exists before any view, so onViewCreated can
        // attach the adapter at once.
        this.controller = new TabController(this, task);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_ranking_list, container, false);
        this.rowHolder = new RowViewHolder(1, v);
        return v;
    }

    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);
        EmptyRecyclerView list = (EmptyRecyclerView) this.rowHolder.secondaryView;
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(this.controller.adapter);
        ((BackgroundFeedbackView) this.rowHolder.primaryView).setOnRetryClickListener(new ClickHandler(this, 23));
        // The ranking is requested again each time the view is created, even if the adapter still
        // holds earlier entries.
        this.controller.load();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // A null rowHolder tells the controller's load, onLoaded and onFailed that no views are
        // there to update. A late result then only fills the adapter.
        this.rowHolder = null;
    }
}
