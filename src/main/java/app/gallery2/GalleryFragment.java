package app.gallery2;

import android.content.Context;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.base.BaseFragment;
import app.ui.views.DividerDecoration;
import app.ui.ClickHandler;
import app.media.MediaTaskHandler;
import app.media.CacheKeySupplier;
import app.concurrent.MainThreadExecutor;
import app.threading.PostingExecutor;
import app.comments2.CommentRepository;
import app.tasks.FetchAllTask;
import app.settings.CallbackRouter;
import core.ActionHandler;
import core.StringResolver;
import app.http.HttpRequest;
import app.results.ResultCache;

import com.pelrano.memedroid.R;

/**
 * Runs the feed screen. onCreate builds the adapter and a presenter whose fragment field points
 * back here. onCreateView creates the view holder, and onViewCreated attaches the list and
 * adapter. onStart shows progress and starts the fetch task with the presenter's callback router
 * as its store. onStart and setActive read presenter and holder, so onCreate must run first.
 */
public class GalleryFragment extends BaseFragment {
    public GalleryAdapter adapter;
    public HttpRequest presenter;
    public EmptyStateHolder holder;

    /**
     * The thumbnail click listener reads this handler's target back as this fragment to reach the
     * presenter.
     */
    public final ActionHandler callback = new ActionHandler(this, 24);

    /**
     * True shows the progress indicator and false hides all feedback; before onCreateView the
     * holder is null and the call does nothing.
     */
    public final void setActive(boolean set) {
        var h = holder;

        if (h != null) {
            if (set) {
                h.feedbackView.showProgress();
            } else {
                h.feedbackView.hideAll();
            }
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        var comp = this.getAppComponent();
        final var context = comp.getAppContext();
        MediaTaskHandler formatter = new MediaTaskHandler(context, comp.getAnalyticsTracker());
        final var spanner = comp.createNetworkClient();
        adapter = new GalleryAdapter(formatter, spanner);
        MainThreadExecutor mainThreadExecutor = comp.getDatabaseProvider();
        PostingExecutor postingExecutor = comp.getSqlCache();
        CommentRepository commentRepository = (CommentRepository) comp.commentRepositoryProvider.get();
        FetchAllTask fetchAllTask = new FetchAllTask(mainThreadExecutor, postingExecutor, commentRepository);
        CacheKeySupplier cacheKeySupplier = (CacheKeySupplier) comp.cryptoProvider.get();
        StringResolver stringResolver = comp.getBluetoothProvider();
        // The presenter takes the fetch task, cache key supplier and string resolver built above;
        // onStart casts these fields back to their types.
        HttpRequest presenter = new HttpRequest(0);
        presenter.callbackRouter = new CallbackRouter(presenter, 21);
        presenter.fetchTask = fetchAllTask;
        presenter.keySupplier = cacheKeySupplier;
        presenter.stringResolver = stringResolver;
        this.presenter = presenter;
        // onStart calls setActive through this back-reference.
        presenter.fragment = this;
    }

    @Override
    public final android.view.View onCreateView(android.view.LayoutInflater inflater, android.view.ViewGroup container, Bundle savedInstanceState) {
        final var view = inflater.inflate(R.layout.fragment_feed, container, false);
        this.holder = new EmptyStateHolder(view);
        return view;
    }

    @Override
    public final void onStart() {
        super.onStart();
        var pres = this.presenter;
        ((GalleryFragment) pres.fragment).setActive(true);
        ((CacheKeySupplier) pres.keySupplier).getCacheKey();

        FetchAllTask t = (FetchAllTask) pres.fetchTask;
        CallbackRouter cb = (CallbackRouter) pres.callbackRouter;
        // The store is set before start, so the task's results reach the callback router.
        t.store = cb;
        t.start();
    }

    @Override
    public final void onViewCreated(final android.view.View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        holder.layoutManager = new LinearLayoutManager(view.getContext());
        holder.recyclerView.setLayoutManager(holder.layoutManager);
        holder.recyclerView.setAdapter(adapter);
        holder.recyclerView.addItemDecoration(new DividerDecoration(getResources()));
        holder.feedbackView.setActionButtonOnClickListener(new ClickHandler(this, 4));

        // With the feedback view as the empty view, it is shown whenever the adapter has no items.
        holder.recyclerView.setEmptyView(holder.feedbackView);

        // Until this assignment the adapter's callback is null, and thumbnail clicks open nothing.
        adapter.callback = this.callback;
    }
}
