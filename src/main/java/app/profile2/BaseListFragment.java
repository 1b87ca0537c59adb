/*
 * Base for the list screens of a user's profile. onCreate gets the ActivityAnalytics from
 * StatsManagerProvider and the session manager, and reads the user name argument. onCreateView
 * inflates the list layout into a ListHolder. onViewCreated then adds a linear layout manager, the
 * subclass's adapter, an empty-state feedback view and dividers, and starts an AsyncLoadTask on
 * the secondary executor. The lifecycle methods are final, so subclasses supply only createAdapter
 * and bindData. The holder exists from onCreateView until onDestroyView.
 */
package app.profile2;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.concurrent.ThreadPoolExecutor;

import achievements.ActivityAnalytics;
import achievements.StatsManagerProvider;
import app.comments3.ApiResponse;
import app.concurrent.AppExecutors;
import app.base.BaseFragment;
import app.progress.StatsStore;
import task.BackgroundTask;
import app.core.AppCoordinator;
import app.ui.ClickHandler;
import app.ui.views.AsyncLoadTask;
import app.ui.views.DividerDecoration;

import com.pelrano.memedroid.R;

public abstract class BaseListFragment extends BaseFragment {

    public ActivityAnalytics presenter;
    public SessionManager profileManager;
    public String userName;
    public ListHolder holder;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        presenter = StatsManagerProvider.get(getActivity());
        profileManager = ReviewGate.getSessionManager(getActivity());

        Bundle arguments = getArguments();
        userName = arguments.getString("LL-DgD:d2");
    }

    @Override
    public final View onCreateView(
            LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.controller_list_fragment, container, false);
        // The holder is built here, not in onViewCreated, because onViewCreated reads holder at
        // once and the framework calls onCreateView first.
        holder = new ListHolder(view);
        holder.callback = new ApiResponse(getActivity(), 11);

        return view;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // Dropped so the fragment does not keep the destroyed view tree; holder stays null until
        // the next onCreateView.
        holder = null;
    }

    @Override
    public final void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        holder.layoutManager = new LinearLayoutManager(holder.context);
        holder.list.setLayoutManager(holder.layoutManager);

        RecyclerView.Adapter adapter = createAdapter();
        holder.list.setAdapter(adapter);
        // The feedback view stands in for the list while the adapter has no items.
        holder.list.setEmptyView(holder.feedbackView);
        holder.feedbackView.setActionButtonOnClickListener(new ClickHandler(this, 21));
        holder.list.addItemDecoration(new DividerDecoration(getResources()));

        AppCoordinator executor = AppExecutors.executors;

        BackgroundTask listAsync = new AsyncLoadTask(this, 3);
        // The cast assumes the secondary executor is a ThreadPoolExecutor; any other type throws
        // ClassCastException here.
        listAsync.execute((ThreadPoolExecutor) executor.secondary, new Void[0]);
    }

    public abstract RecyclerView.Adapter createAdapter();

    /**
     * Receives loaded stats; implementations push them into the adapter they returned from
     * createAdapter.
     */
    public abstract void bindData(StatsStore store);

}
