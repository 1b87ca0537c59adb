/*
 * Wires a SearchComponent by hand from the application component, then shows the task's results in
 * a vertical list whose empty view also serves as the progress and message area. Typing goes
 * through updateQuery, which starts a search only when the normalized text changes. Submitting
 * goes through submitQuery, which runs an ExistsTask for the query. A host activity that
 * implements SearchPresenter is linked on attach and dropped on detach. The views holder is
 * cleared in onDestroyView, so code that reads views checks it for null.
 */
package app.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import app.account.AccountHelper;
import app.ui.fragment2.BaseDialog;
import app.checks.Checks;
import app.comments.CommentJsonParser;
import app.comments.ModuleFactory;
import app.comments.ProviderSwitch;
import app.comments.SwitchingProvider;
import core.ActionHandler;
import core.StringResolver;
import app.concurrent.MainThreadExecutor;
import app.config.ConfigProvider;
import app.dispatch.ComponentFactory2;
import app.dispatch.ProviderFactory2;
import app.di.SearchComponent;
import app.di2.AppComponent;
import app.settings.CallbackRouter;
import app.search2.TagRepository;
import app.tasks.ExistsTask;
import app.tasks.FetchAllTask;
import app.tasks.ModuleProvider;
import app.tasks.TaskFactory;
import app.threading.PostingExecutor;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import com.pelrano.memedroid.views.widgets.EmptyRecyclerView;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Search screen; it builds its SearchTask in createPresenter and forwards query changes to it.
 */
public class SearchFragment extends BaseDialog implements SearchListener {

	/**
	 * Set as the adapter's item click listener in onCreateView; the handler is built around this
	 * fragment.
	 */
	public final ActionHandler refreshHandler = new ActionHandler(this, 7);

	/**
	 * Created in createPresenter and also returned from it; its view field points back to this
	 * screen.
	 */
	public SearchTask presenter;

	/**
	 * Non-null only while attached to a host that implements SearchPresenter.
	 */
	public SearchPresenter listener;

	/**
	 * Set in onCreateView and cleared in onDestroyView, so it is null outside that span.
	 */
	public SearchViews views;

	/**
	 * onCreateView puts this adapter on the list, so it must have been created by then.
	 */
	public TextResultAdapter adapter;

	@Override
	public final AccountHelper createPresenter() {
		CommentJsonParser.getInstance();
		AppComponent appComponent = getAppComponent();
		CommentJsonParser module = new CommentJsonParser();
		// The component is filled field by field. Each provider below is built from the app
		// component through SwitchingProvider objects, each given its own selector.
		SearchComponent component = new SearchComponent();
		component.appComponent = appComponent;
		SwitchingProvider executorProvider = new SwitchingProvider(appComponent, 6);
		SwitchingProvider postExecutorProvider = new SwitchingProvider(appComponent, 0);
		SwitchingProvider tagExecutorProvider = new SwitchingProvider(appComponent, 4);
		SwitchingProvider tagPostExecutorProvider = new SwitchingProvider(appComponent, 1);
		ConfigProvider config = new ConfigProvider(12);
		ProviderFactory2 tagSource = new ProviderFactory2(tagExecutorProvider, tagPostExecutorProvider, config, 15);
		ProviderSwitch tagBinding = new ProviderSwitch(module, tagSource, 1);
		ModuleFactory moduleFactory = new ModuleFactory(module, 0);
		SwitchingProvider firstExtraProvider = new SwitchingProvider(appComponent, 2);
		SwitchingProvider secondExtraProvider = new SwitchingProvider(appComponent, 3);
		// The repository source combines the tag binding, a module factory and two more
		// app-component providers. The switch around it is shared by both ProviderFactory2 fields
		// set below.
		ComponentFactory2 repositorySource = new ComponentFactory2(tagBinding, moduleFactory, firstExtraProvider, secondExtraProvider);
		ProviderSwitch repositoryBinding = new ProviderSwitch(module, repositorySource, 0);
		// suggestProvider and suggestions share executors and the repository and differ only in
		// their selector. SearchTask and submitQuery cast what they produce to FetchByKeyTask and
		// ExistsTask.
		component.suggestProvider = new ProviderFactory2(executorProvider, postExecutorProvider, repositoryBinding, 1);
		// The search task runner uses the same pair of executor providers.
		component.searchTaskRunner = new ModuleProvider(executorProvider, postExecutorProvider, 0);
		component.suggestions = new ProviderFactory2(executorProvider, postExecutorProvider, repositoryBinding, 2);
		ProviderFactory2 taskSource = new ProviderFactory2(tagExecutorProvider, tagPostExecutorProvider, config, 16);
		ProviderSwitch taskBinding = new ProviderSwitch(module, taskSource, 3);
		SwitchingProvider taskExtraProvider = new SwitchingProvider(appComponent, 5);
		ProviderSwitch taskExtraBinding = new ProviderSwitch(module, taskExtraProvider, 4);
		ModuleFactory taskModuleFactory = new ModuleFactory(module, 1);
		ProviderFactory2 taskRepositorySource = new ProviderFactory2(taskBinding, taskExtraBinding, taskModuleFactory, 17);
		ProviderSwitch taskRepositoryBinding = new ProviderSwitch(module, taskRepositorySource, 2);
		// the task factories are built but not kept by this screen
		new TaskFactory(executorProvider, postExecutorProvider, taskRepositoryBinding, 0);
		new TaskFactory(executorProvider, postExecutorProvider, taskRepositoryBinding, 3);
		new TaskFactory(executorProvider, postExecutorProvider, taskRepositoryBinding, 1);
		new TaskFactory(executorProvider, postExecutorProvider, taskRepositoryBinding, 2);

		final Context context = appComponent.getAppContext();
		Checks.checkNotNull(context, "Cannot return null from a non-@Nullable component method");
		final MainThreadExecutor databaseExecutor = appComponent.getDatabaseProvider();
		Checks.checkNotNull(databaseExecutor, "Cannot return null from a non-@Nullable component method");
		final PostingExecutor recentSearchDatabase = appComponent.getSqlCache();
		Checks.checkNotNull(recentSearchDatabase, "Cannot return null from a non-@Nullable component method");
		TagRepository tagDatabase = component.tagRepository();
		// An empty query runs through this FetchAllTask, built on the database and SQL-cache
		// executors and the component's tag repository.
		FetchAllTask searchRequest = new FetchAllTask(databaseExecutor, recentSearchDatabase, tagDatabase);
		ProviderFactory2 suggestProvider = (ProviderFactory2) component.suggestProvider;
		ModuleProvider searchTaskRunner = (ModuleProvider) component.searchTaskRunner;
		ProviderFactory2 suggestions = (ProviderFactory2) component.suggestions;
		StringResolver strings = appComponent.getBluetoothProvider();
		Checks.checkNotNull(strings, "Cannot return null from a non-@Nullable component method");
		// The string resolver passed here turns error codes into failure messages for the empty
		// view.
		presenter = new SearchTask(context, searchRequest, suggestProvider, searchTaskRunner, suggestions, strings);

		Checks.checkNotNull(appComponent.getDatabaseProvider(), "Cannot return null from a non-@Nullable component method");
		Checks.checkNotNull(appComponent.getSqlCache(), "Cannot return null from a non-@Nullable component method");
		component.tagRepository();

		// The adapter starts with an empty list; ResultDispatcher replaces it with a copy of each
		// accepted result.
		TextResultAdapter resultAdapter = new TextResultAdapter();
		resultAdapter.items = new ArrayList<>();
		adapter = resultAdapter;
		SearchTask searchTask = presenter;
		// Links the task back to this screen, since its search and status methods read view.views
		// and view.listener.
		searchTask.view = this;
		return searchTask;
	}

	@Override
	public final View onCreateView(LayoutInflater layoutInflater, ViewGroup parent, Bundle savedInstanceState) {
		View result = layoutInflater.inflate(R.layout.feed_search_fragment, parent, false);

		SearchViews views = new SearchViews();
		views.recyclerView = result.findViewById(R.id.feed_fragment_search_results);
		views.emptyView = result.findViewById(R.id.feed_fragment_search_empty);
		views.messageView = result.findViewById(R.id.feed_fragment_search_message);
		views.loadingView = result.findViewById(R.id.feed_fragment_search_loading);
		views.progressView = result.findViewById(R.id.feed_fragment_search_progressbar);

		this.views = views;

		// The empty view is the same BackgroundFeedbackView that search switches to progress and
		// that failures fill with a message.
		views.recyclerView.setEmptyView(views.emptyView);

		LinearLayoutManager layoutManager = new LinearLayoutManager(views.recyclerView.getContext(), LinearLayoutManager.VERTICAL, false);
		views.recyclerView.setLayoutManager(layoutManager);
		views.recyclerView.setAdapter(adapter);
		adapter.itemClickListener = refreshHandler;

		return result;
	}

	public final void setProgressVisible(boolean visible)
	{
		// Ignored before the view is created and after it is destroyed.
		if (views == null)
		{
			return;
		}
		views.progressView.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	@Override
	public final void submitQuery(String input)
	{
		SearchTask searchTask = presenter;
		// The query is trimmed and lower-cased with the US locale, so " Bob " becomes "bob". Blank
		// input does nothing.
		String query = input.trim().toLowerCase(Locale.US);
		if (!query.isEmpty())
		{
			// The host, if attached, leaves its loading state before the progress bar appears.
			SearchPresenter hostListener = searchTask.view.listener;
			if (hostListener != null)
			{
				hostListener.setLoadingState(false);
			}
			searchTask.view.setProgressVisible(true);
			// A fresh task is taken from the suggestions provider each time. It gets the query and
			// a CallbackRouter around the search task, then runs.
			ExistsTask task = (ExistsTask) searchTask.suggestions.get();
			CallbackRouter callback = new CallbackRouter(searchTask, 6);
			task.query = query;
			task.status = callback;
			task.execute();
		}
	}

	@Override
	public final void updateQuery(String input)
	{
		SearchTask searchTask = presenter;
		String query = input.trim().toLowerCase(Locale.US);
		String current = searchTask.query;
		// A search starts only when the normalized text differs from the last one, so changes of
		// case or surrounding spaces alone do not search again. The first call, with query still
		// null, always searches.
		if (current == null || !current.equals(query))
		{
			searchTask.query = query;
			searchTask.search(query);
		}
	}

	@Override
	public final void onAttach(Context context) {
		super.onAttach(context);
		// A host that does not implement SearchPresenter is allowed; listener then stays null.
		if (context instanceof SearchPresenter) {
			listener = (SearchPresenter) context;
			// The host gets a reference to this screen.
			listener.attach(this);
		}
	}

	@Override
	public final void onDetach() {
		super.onDetach();
		listener = null;
	}

	@Override
	public final void onDestroyView() {
		super.onDestroyView();
		// The adapter is detached from the list, and views is nulled so later callbacks skip their
		// UI updates.
		views.recyclerView.setAdapter(null);
		views = null;
	}
}
