/*
 * Dialog that lets the user search for users and pick one from a list of image rows.
 * createPresenter wires up the UserPickerPresenter and the result adapter. onAttach registers this
 * fragment as data source with a host that implements SearchPresenter, and that host then forwards
 * text through submitQuery and updateQuery. Both methods trim queries and lowercase them with
 * Locale.US before they reach the presenter. Views live in a SearchViews holder only between
 * onCreateView and onDestroyView, and the loading helpers do nothing outside that window.
 */
package app.search;

import app.account.AccountHelper;
import app.ui.fragment2.BaseDialog;
import app.checks.NullChecks;
import app.config.ConfigProvider;
import core.ActionHandler;
import core.StringResolver;
import app.di2.AppComponent;
import app.http.Callback;
import app.image.ImageLoader;
import app.comments.SwitchingProvider;
import app.comments.ModuleFactory;
import app.comments.ProviderSwitch;
import app.comments.CommentJsonParser;
import app.dispatch.ProviderFactory2;
import app.tasks.LoadTask;
import app.tasks.TaskFactory;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

import java.util.Locale;

public class UserPickerFragment extends BaseDialog implements SearchListener {

    /**
     * Built once with this fragment and the code 5, then given to the adapter as its clickListener
     * in onCreateView.
     */
    public final Callback clickListener = new Callback(this, 5);
    public SearchViews views;
    public ImageResultAdapter resultAdapter;
    public SearchPresenter listener;
    /**
     * Copied from the arguments in onStart and pushed to the presenter, which reads it in
     * selectUser.
     */
    public boolean pickMode;
    public UserPickerPresenter presenter;

    /**
     * Builds the object graph by hand. Providers from the app component are combined and wrapped
     * with the CommentJsonParser module, and four TaskFactory objects that differ only in their
     * last argument become the presenter's empty-query, submit, query and image loaders. It also
     * creates the result adapter, so the adapter already exists when onCreateView attaches it to
     * the list.
     */
    @Override
    public final AccountHelper createPresenter() {
        CommentJsonParser.getInstance();
        AppComponent appComponent = getAppComponent();
        CommentJsonParser module = new CommentJsonParser();
        SwitchingProvider appProvider6 = new SwitchingProvider(appComponent, 6);
        SwitchingProvider appProvider0 = new SwitchingProvider(appComponent, 0);
        SwitchingProvider appProvider4 = new SwitchingProvider(appComponent, 4);
        SwitchingProvider appProvider1 = new SwitchingProvider(appComponent, 1);
        ConfigProvider config = new ConfigProvider(12);
        ProviderFactory2 combined16 = new ProviderFactory2(appProvider4, appProvider1, config, 16);
        ProviderSwitch moduleProvider3 = new ProviderSwitch(module, combined16, 3);
        SwitchingProvider appProvider5 = new SwitchingProvider(appComponent, 5);
        ProviderSwitch moduleProvider4 = new ProviderSwitch(module, appProvider5, 4);
        ModuleFactory directProvider = new ModuleFactory(module, 1);
        ProviderFactory2 combined17 = new ProviderFactory2(moduleProvider3, moduleProvider4, directProvider, 17);
        ProviderSwitch moduleProvider2 = new ProviderSwitch(module, combined17, 2);
        TaskFactory emptyQueryLoader = new TaskFactory(appProvider6, appProvider0, moduleProvider2, 0);
        TaskFactory submitLoader = new TaskFactory(appProvider6, appProvider0, moduleProvider2, 3);
        TaskFactory queryLoader = new TaskFactory(appProvider6, appProvider0, moduleProvider2, 1);
        TaskFactory imageTaskFactory = new TaskFactory(appProvider6, appProvider0, moduleProvider2, 2);
        Context context = appComponent.getAppContext();
        NullChecks.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
        StringResolver settings = appComponent.getBluetoothProvider();
        NullChecks.checkNotNull(settings, "Cannot return null from a non-@Nullable component method");
        presenter = new UserPickerPresenter(context, emptyQueryLoader, submitLoader, settings, queryLoader, imageTaskFactory);
        ImageLoader imageLoader = appComponent.getHttpClientProvider();
        NullChecks.checkNotNull(imageLoader, "Cannot return null from a non-@Nullable component method");
        resultAdapter = new ImageResultAdapter(imageLoader);
        UserPickerPresenter presenter = this.presenter;
        // The presenter reaches views, listener and activity through this back reference, so it
        // must be set before any load starts.
        presenter.fragment = this;
        return presenter;
    }

    /**
     * Shows progress in the empty-state view while loading and hides everything in it otherwise.
     * It is skipped when there are no views, since the presenter can call it before onCreateView
     * or after onDestroyView.
     */
    public final void setFeedbackLoading(boolean loading) {
        if (views == null) {
            return;
        }
        if (loading) {
            views.emptyView.showProgress();
        } else {
            views.emptyView.hideAll();
        }
    }

    /**
     * Uses GONE rather than INVISIBLE, so the progress view gives up its layout space while
     * hidden.
     */
    public final void setProgressVisible(boolean loading) {
        if (views == null) {
            return;
        }
        views.progressView.setVisibility(loading ? View.VISIBLE : View.GONE);
    }

    @Override
    public final void submitQuery(String query) {
        UserPickerPresenter presenter = this.presenter;
        // For example, "  Alice " becomes "alice", so inputs that differ only in case or outer
        // spaces start the same search.
        query = query.trim().toLowerCase(Locale.US);
        // A blank query does nothing at all. Otherwise the host's loading state is cleared, the
        // progress view is shown, and a fresh LoadTask from the submit loader runs with the query,
        // handing its result to an ActionHandler on the presenter with code 8.
        if (!query.isEmpty()) {
            SearchPresenter listener = presenter.fragment.listener;
            // The host listener is null after onDetach or when the host does not implement
            // SearchPresenter.
            if (listener != null) {
                listener.setLoadingState(false);
            }
            presenter.fragment.setProgressVisible(true);
            LoadTask task = (LoadTask) presenter.submitLoader.get();
            ActionHandler createdUserHandler = new ActionHandler(presenter, 8);
            task.query = query;
            task.value = createdUserHandler;
            task.execute();
        }
    }

    @Override
    public final void updateQuery(String query) {
        UserPickerPresenter presenter = this.presenter;
        query = query.trim().toLowerCase(Locale.US);
        // A new load starts only when the normalised text differs from the last one stored on the
        // presenter. The first call always loads, because the stored query starts as null. For
        // example, "Bob" arriving after "bob " is ignored.
        if (presenter.query == null || !presenter.query.equals(query)) {
            presenter.query = query;
            presenter.loadSearchResults(query);
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Only a host that implements SearchPresenter gets this fragment as data source; with any
        // other host, listener stays null and the null checks elsewhere cover it.
        if (context instanceof SearchPresenter) {
            this.listener = ((SearchPresenter) context);
            listener.setDataSource(this);
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_user_picker, container, false);

        SearchViews views = new SearchViews();
        views.recyclerView = root.findViewById(R.id.recyclerview);
        views.emptyView = root.findViewById(R.id.feedback);
        views.loadingView = root.findViewById(R.id.loadingSearch);
        views.progressView = root.findViewById(R.id.progress);
        views.messageView = root.findViewById(R.id.searchTitle);
        this.views = views;

        // The empty view doubles as the loading feedback that setFeedbackLoading toggles.
        views.recyclerView.setEmptyView(views.emptyView);
        views.recyclerView.setLayoutManager(new LinearLayoutManager(views.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false));
        views.recyclerView.setAdapter(resultAdapter);
        views.progressView.setOnClickListener(new ClickHandler(0));
        // Clicks on the progress view are still handled, but they make no click sound.
        views.progressView.setSoundEffectsEnabled(false);
        // resultAdapter comes from createPresenter, which therefore has to run before
        // onCreateView.
        resultAdapter.clickListener = clickListener;
        return root;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();
        // The adapter is detached before views is cleared; with views null, later presenter
        // callbacks that touch the UI do nothing.
        views.recyclerView.setAdapter(null);
        views = null;
    }

    @Override
    public final void onDetach() {
        super.onDetach();
        // Cleared so the null checks in the presenter stop calls to a host that has gone.
        listener = null;
    }

    @Override
    public final void onStart() {
        super.onStart();

        // This runs on every start, so the mode is read again each time. Without arguments the
        // previous value is kept and still pushed to the presenter.
        Bundle arguments = getArguments();
        if (arguments != null) {
            pickMode = arguments.getBoolean("QlAjuLjQEOoSDednTvbo", false);
        }

        presenter.pickMode = pickMode;
    }
}
