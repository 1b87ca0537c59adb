/*
 * Drives a paged message feed: it asks a loader for pages, keeps unseen entries in items, and
 * pushes items plus extraItems into the fragment's adapter through a DiffUtil pass. onViewCreated
 * registers the change observer and starts refreshFeed, and detachView removes that observer.
 * onResume and onPause add this presenter to the registry's observers or remove it, and arm or
 * cancel a delayed notifier. Paging is serialized through updatesPaused: fetchPage sets it,
 * PageLoadCallback clears it, and a reload requested in between waits in pendingReload until
 * setPaused(false).
 */
package app.feed;

import app.dispatch.BaseDbTask;
import app.dispatch.ChangeListener;
import app.dispatch.DispatchAction;
import app.dispatch.DrawerVisibilityController;
import app.dispatch.MessageDispatcher;
import app.dispatch.MessagesLoadTask;
import app.dispatch.MultiRunnable;
import app.dispatch.PendingMessageSender;
import app.sync.ActiveSessionCheck;
import app.file.FileOrStreamDecoder;
import app.settings.CallbackRouter;
import core.ActionHandler;
import app.http.Callback;
import app.util.CommonUtils;
import core.StringResolver;
import app.util2.SessionManager;
import app.util2.SessionStore;
import mvp.BasePresenter;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DiffUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;

public final class FeedPresenter extends BasePresenter<FeedView>
{
	/**
	 * PageLoadCallback compares each result against this: 20 or more entries make it request
	 * another page.
	 */
	static final int PAGE_SIZE = 20;
	/**
	 * Delay in milliseconds (30 seconds) before the refresh notifier runs after onResume.
	 */
	private static final int REFRESH_DELAY = 30000;

	public final CallbackRouter blockList;
	public final FileOrStreamDecoder settings;
	public final ActiveSessionCheck accountSource;
	public final DrawerVisibilityController scheduler;
	public final BaseDbTask tagExecutor;
	public final ResultDispatcher refreshHandler;
	public final PendingMessageSender registry;
	public final BaseDbTask firstPageExecutor;
	public final BaseDbTask ioExecutor;
	public final StringResolver messageFormatter;
	public final BaseDbTask resultExecutor;
	public final MessageDispatcher loader;

	public final ArrayList<HistoryItem> items = new ArrayList<>();
	/**
	 * updateAdapter appends these after items before reversing the list, so they end up at the
	 * start of the adapter list.
	 */
	public final ArrayList<HistoryItem> extraItems = new ArrayList<>();

	/**
	 * Ids already added to items; the load callback skips any entry whose id is here, and reload
	 * clears both collections together.
	 */
	public final HashSet<Long> seenIds = new HashSet<>();
	public String accountName;
	/**
	 * 0 means no first page has been requested yet and -1 means the end is reached; any other
	 * value is passed to the load task.
	 */
	public long cursor;
	public final ChangeListener observer = new ChangeListener(this, 1);

	public boolean loading;
	public boolean updatesPaused;
	public boolean flag;
	public boolean pendingReload;
	public boolean fetchingRecent;
	public boolean scrollToTopPending;

	public FeedPresenter(@NonNull MessageDispatcher loader,
	              @NonNull BaseDbTask ioExecutor,
	              @NonNull BaseDbTask firstPageExecutor,
	              @NonNull BaseDbTask tagExecutor,
	              @NonNull BaseDbTask resultExecutor,
	              @NonNull StringResolver messageFormatter,
	              @NonNull PendingMessageSender registry,
	              @NonNull ResultDispatcher refreshHandler,
	              @NonNull CallbackRouter blockList,
	              @NonNull FileOrStreamDecoder settings,
	              @NonNull ActiveSessionCheck accountSource,
	              @NonNull DrawerVisibilityController scheduler)
	{
		this.loader = loader;
		this.ioExecutor = ioExecutor;
		this.firstPageExecutor = firstPageExecutor;
		this.tagExecutor = tagExecutor;
		this.resultExecutor = resultExecutor;
		this.messageFormatter = messageFormatter;
		this.registry = registry;
		this.refreshHandler = refreshHandler;
		this.blockList = blockList;
		this.settings = settings;
		this.accountSource = accountSource;
		this.scheduler = scheduler;

		refreshHandler.listener = new ActionHandler(this, 10);
	}

	@Override
	public final void onDestroy()
	{
		DrawerVisibilityController scheduler = this.scheduler;
		// registered guards against submitting the drawer scheduler's task more than once.
		if (!scheduler.registered) {
			scheduler.registered = true;
			scheduler.bus.execute(new DispatchAction(scheduler, 1));
		}
	}

	@Override
	public final void detachView()
	{
		registry.listeners.remove(observer);
	}

	@Override
	public final void onPause()
	{
		started = false;

		// Cancels the notifier that onResume posted, so it does not fire while paused.
		ResultDispatcher.MAIN_HANDLER.removeCallbacks(refreshHandler.notifier);
		PendingMessageSender registry = this.registry;
		HashSet receivers = registry.observers;
		receivers.remove(this);
		// The notifier stays enabled while any receiver remains registered.
		registry.store.enabled = !receivers.isEmpty();
	}

	@Override
	public final void onResume()
	{
		started = true;

		ResultDispatcher.MAIN_HANDLER.postDelayed(refreshHandler.notifier, REFRESH_DELAY);
		PendingMessageSender registry = this.registry;
		// Pending messages are sent on resume unless a flush is already running.
		if (!registry.flushing) {
			registry.accountStore.execute(new DispatchAction(registry, 0));
		}
		HashSet receivers = registry.observers;
		receivers.add(this);
		registry.store.enabled = !receivers.isEmpty();
	}

	@Override
	public final void onViewCreated()
	{
		registry.listeners.add(observer);

		setLoading(true);
		refreshFeed();
	}

	public final void fetchPage(boolean clearOnLoad, @Nullable final DispatchAction runnable)
	{
		// While a page request is running, further calls are dropped, not queued.
		if (updatesPaused) {
			return;
		}

		if (cursor == 0) {
			refreshFeed();
		} else {
			setPaused(true);

			// The id taken from the end of items goes to the load task along with the cursor; with
			// no items it is 0.
			long lastVisibleId = 0;
			if (!items.isEmpty()) {
				lastVisibleId = ((HistoryItem) CommonUtils.getFromEnd(1, items)).id;
			}

			PageLoadCallback callback = new PageLoadCallback();
			callback.presenter = this;
			callback.runnable = runnable;
			callback.clearOnLoad = clearOnLoad;

			loader.postToWork(new MessagesLoadTask(loader, cursor, lastVisibleId, clearOnLoad,
					callback));
		}
	}

	public final void fetchRecent()
	{
		if (fetchingRecent) {
			return;
		}

		fetchingRecent = true;

		String accountName = this.accountName;
		tagExecutor.postToWork(new MultiRunnable(tagExecutor, 0, accountName, new PresenterCallback(this, 0)));
	}

	public final void refreshFeed()
	{
		boolean notChanged;

		// notChanged is true when no account name is set, or when the name equals the session's
		// login token ignoring case; loading then stops and the content is hidden, with no fetch.
		if (accountName == null) {
			notChanged = true;
		} else {
			SessionStore store = ((SessionManager) accountSource.accountController).getSessionStore();
			notChanged = false;

			if (store != null) {
				String accountName = store.getLoginToken();

				if (this.accountName.equalsIgnoreCase(accountName)) {
					notChanged = true;
				}
			}
		}

		if (notChanged) {
			setLoading(false);
			view.setContentVisible(false);
		} else if (cursor == 0) {
			setLoading(true);
			firstPageExecutor.postToWork(new MultiRunnable(firstPageExecutor, 1, accountName, new Callback(this, 7)));
		} else if (isEndReached()) {
			setLoading(false);

			fetchRecent();
		} else if (items.isEmpty()) {
			setLoading(true);

			fetchRecent();
			fetchPage(true, new DispatchAction(this, 4));
		} else {
			setLoading(false);
		}
	}

	public final void reload()
	{
		// A reload that arrives during a page request is recorded here and run by setPaused(false)
		// once the callback unpauses.
		if (updatesPaused) {
			pendingReload = true;
			return;
		}

		items.clear();
		seenIds.clear();

		pendingReload = false;

		updateAdapter();
		fetchPage(false, null);
	}

	public final boolean isEndReached()
	{
		return cursor == -1;
	}

	public final void setPaused(boolean paused)
	{
		// Repeated calls with the same value do nothing, so a pending reload runs only on a real
		// change from paused to unpaused.
		if (updatesPaused == paused) {
			return;
		}

		updatesPaused = paused;
		if (!paused && pendingReload) {
			reload();
		}
	}

	public final void setLoading(boolean loading)
	{
		if (loading == this.loading) {
			return;
		}

		this.loading = loading;
		// view must be a FeedListFragment; until it has a view holder, only the loading flag
		// changes.
		FeedListFragment feedView = (FeedListFragment) view;

		if (feedView.viewHolder != null) {
			feedView.setContentVisible(!loading);

			if (loading) {
				((ContentViewHolder) feedView.viewHolder).errorView.showProgress();
			} else {
				((ContentViewHolder) feedView.viewHolder).errorView.hideAll();
			}
		}
	}

	public final void updateAdapter()
	{
		FeedListFragment feedView = (FeedListFragment) view;
		ArrayList<HistoryItem> items = this.items;
		ArrayList<HistoryItem> localItems = this.extraItems;

		ContentViewHolder viewHolder = (ContentViewHolder) feedView.viewHolder;
		// Whether the first row was visible is checked before the data changes, so the list can
		// stay pinned to the top after new rows arrive.
		boolean atTopPosition = false;
		if (viewHolder != null && viewHolder.layoutManager.findFirstVisibleItemPosition() == 0) {
			atTopPosition = true;
		}

		// The adapter shows both lists in reverse order
		FeedAdapter adapter = feedView.adapter;
		ArrayList<HistoryItem> newItems = new ArrayList<>(items);
		newItems.addAll(localItems);
		// For example, items [a, b] and extraItems [c] become [c, b, a].
		Collections.reverse(newItems);
		ArrayList oldItems = adapter.items;
		// The diff is computed, with move detection off, before the adapter's list is overwritten.
		// The callback is given that same list object, so clearing it first would leave the diff
		// nothing old to compare.
		DiffUtil.DiffResult result = DiffUtil.calculateDiff(new FeedDiffCallback(adapter, oldItems, newItems), false);
		oldItems.clear();
		oldItems.addAll(newItems);
		if (result != null) {
			result.dispatchUpdatesTo(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}

		if (atTopPosition && viewHolder != null) {
			viewHolder.recyclerView.scrollToPosition(0);
		}

		// An empty feed hides the progress and error views; otherwise a pending scroll request
		// jumps to the first row. The request is cleared in both cases.
		if (items.isEmpty() && localItems.isEmpty()) {
			if (feedView.viewHolder != null) {
				((ContentViewHolder) feedView.viewHolder).errorView.hideAll();
			}
		} else if (scrollToTopPending) {
			if (feedView.viewHolder != null) {
				((ContentViewHolder) feedView.viewHolder).recyclerView.scrollToPosition(0);
			}
		}
		scrollToTopPending = false;
	}
}
