package app.subscriptions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.base.BaseFragment;
import app.comments.CommentJsonParser;
import app.comments4.PostAdapter;
import app.comments4.PostItem;
import app.comments4.PostLoader;
import app.comments4.ResultView;
import app.concurrent.MainThreadExecutor;
import app.core.AppCoordinator;
import app.http.HttpRequest;
import app.media.MediaTaskHandler;
import app.notification2.FollowersLoader;
import app.notification2.KeywordFilter;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.ProgressErrorView;
import core.ActionHandler;
import core.ApiClientProvider;
import core.StringResolver;
import views.LoadingState;

/**
 * A page of the followers / following screen: a list of users loaded 100 at a time through a
 * {@link PostLoader}, for the user named in the arguments or, without one, for the own account.
 * Subclasses pick the list (followers or followed users).
 */
public abstract class BaseListFragment extends BaseFragment implements ResultView {

    /** Argument key of the user whose lists are shown; absent for the own account. */
    public static final String ARG_USERNAME = "sylf_skCjgDsxJkQGA6";

    public PostLoader presenter;
    public PostAdapter adapter;
    /** The screen's views (view: the list, errorView: the progress/message view); null without a view. */
    public HttpRequest views;
    public TextView countView;
    public LinearLayoutManager layoutManager;
    public KeywordFilter followEvents;

    /** Which list FollowersLoader loads: 0 followers, 1 followed users. */
    public abstract int getMode();

    /** Builds the loader of this list around the request that loads its pages. */
    public abstract PostLoader createLoader(FollowersLoader request, ActionHandler messageResolver, CallbackRouter fetcher,
            StringResolver errorMessages, CommentJsonParser parser, KeywordFilter sink);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MediaTaskHandler services = MediaTaskHandler.getInstance(getActivity());
        AppCoordinator coordinator = services.newPresenterFactory();
        MainThreadExecutor scheduler = ApiClientProvider.tracker;
        // getMode() picks the list FollowersLoader loads: 0 followers, 1 followed users.
        FollowersLoader request = new FollowersLoader(scheduler, new MainLooperExecutor(), services.createPipeline(), getMode());
        StringResolver errorMessages = getAppComponent().getBluetoothProvider();
        // The same filter goes to the loader and is kept here, so onDestroy can unregister from
        // it.
        this.followEvents = (KeywordFilter) coordinator.tertiary;
        this.presenter = createLoader(request, (ActionHandler) coordinator.primary, (CallbackRouter) coordinator.secondary,
                errorMessages, new CommentJsonParser(), this.followEvents);
        // host and query are set before any load can start.
        this.presenter.host = this;
        Bundle arguments = getArguments();
        // Without arguments or without the key, query stays null, which means the own account.
        this.presenter.query = arguments != null ? arguments.getString(ARG_USERNAME) : null;
        this.adapter = new PostAdapter(this);
        // Follows and unfollows made elsewhere update this list while the fragment lives.
        synchronized (this.followEvents.listeners) {
            this.followEvents.listeners.add(this.presenter.listener);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the same listener under the same lock onCreate added it with; otherwise the
        // filter keeps the loader of a destroyed fragment.
        synchronized (this.followEvents.listeners) {
            this.followEvents.listeners.remove(this.presenter.listener);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_user_list, container, false);
        // The holder only carries the two views; onDestroyView clears it.
        HttpRequest holder = new HttpRequest(0);
        holder.view = root.findViewById(R.id.user_list);
        holder.errorView = root.findViewById(R.id.user_list_status);
        this.views = holder;
        this.countView = root.findViewById(R.id.user_list_count);
        return root;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Relies on user_list being a RecyclerView in the layout.
        RecyclerView list = (RecyclerView) this.views.view;
        this.layoutManager = new LinearLayoutManager(view.getContext());
        list.setLayoutManager(this.layoutManager);
        list.setAdapter(this.adapter);
        PagingScrollListener scrollListener = new PagingScrollListener(this);
        // The listener finds the last visible row through this layout manager; 5 is how near the
        // end it asks for more.
        scrollListener.layoutManager = this.layoutManager;
        scrollListener.visibleThreshold = 5;
        list.addOnScrollListener(scrollListener);
        ProgressErrorView status = (ProgressErrorView) this.views.errorView;
        // The retry action asks for the page that failed.
        status.setActionButtonOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Asks for the page that failed, not a new first page.
                presenter.startLoad();
            }
        });
        // -1 means no count is known yet; any other value restores the count after the view is
        // recreated.
        if (this.presenter.page != -1) {
            showMessage(String.valueOf(this.presenter.page));
        }
        // The first page is asked for once; the loader keeps its items across view re-creation.
        if (this.presenter.posts.isEmpty()) {
            status.setStatus(LoadingState.LOADING);
            this.presenter.startLoad();
        } else {
            status.setStatus(LoadingState.GONE);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ((RecyclerView) this.views.view).setAdapter(null);
        // Later callbacks see null and skip their view work.
        this.views = null;
        this.countView = null;
    }

    /** Appends the loaded users to the list and hides the progress view. */
    public final void addNewItems(ArrayList newItems) {
        // start is the size before adding, so the notice covers only the new rows: 20 items plus
        // 10 new notifies positions 20 to 29.
        int start = this.adapter.items.size();
        this.adapter.items.addAll(newItems);
        this.adapter.notifyItemRangeInserted(start, newItems.size());
        // The adapter is updated even without a view; only the status view needs one.
        if (this.views != null && !this.adapter.items.isEmpty()) {
            ((ProgressErrorView) this.views.errorView).setStatus(LoadingState.GONE);
        }
    }

    /** Redraws the row of the given item, if it is in the list. */
    public final void refreshItem(PostItem item) {
        // indexOf uses equals and gives -1 when the item is not listed.
        int position = this.adapter.items.indexOf(item);
        if (position >= 0) {
            this.adapter.notifyItemChanged(position);
        }
    }

    public final void showToast(String message) {
        // No toast without a view, since its context is taken from the list.
        if (this.views != null) {
            Toast.makeText(((View) this.views.view).getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    /** Shows the number of users in the list (the total the server reports). */
    @Override
    public final void showMessage(String message) {
        // countView is null between onDestroyView and the next onCreateView.
        if (this.countView != null) {
            this.countView.setText(message);
        }
    }

    /** Nothing was loaded: the status view says the list is empty. */
    @Override
    public final void showEmpty() {
        // Without a view there is nothing to show the empty message on.
        if (this.views != null) {
            ProgressErrorView status = (ProgressErrorView) this.views.errorView;
            status.setMessage(R.string.user_list_empty);
            status.setStatus(LoadingState.MESSAGE_WITHOUT_ACTION);
        }
    }
}
