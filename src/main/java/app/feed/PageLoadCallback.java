/*
 * Handles the outcome of a feed page load for a FeedPresenter. A result unpauses paging, records
 * the last entry's timestamp and id through the result executor, appends unseen entries and
 * updates the adapter, then either requests the next page or runs the follow-up action. A failure
 * unpauses too, shows the error text if the list is still empty, and runs the follow-up.
 * refreshTokenSync lets one caller run refreshAccessToken while the others wait on the
 * CountDownLatch held in runnable.
 */
package app.feed;

import app.dispatch.BaseDbTask;
import app.dispatch.DispatchAction;
import app.dispatch.MessageEventListener;
import history.HistoryRecord;
import app.dispatch.ProgressRunnable;
import app.api.response.ApiClient;
import app.api.ApiRequest;
import app.api.ApiResult;
import app.auth.LoginHelper;
import app.error.NovaErrorContract;
import app.error.NovaException;
import app.util2.StoredItem;
import app.net.NetworkUtils;
import app.sync.ActiveSessionCheck;
import app.util2.SessionManager;
import app.util2.SessionStore;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.locks.ReentrantLock;

public final class PageLoadCallback implements MessageEventListener
{
	public FeedPresenter presenter;
	// Holds the DispatchAction to run after loading, or the CountDownLatch used by refreshTokenSync
	public Object runnable;
	public boolean clearOnLoad;

	@Override
	public void onResult(Object o)
	{
		List<HistoryRecord> historyEntries = (List<HistoryRecord>) o;

		FeedPresenter presenter = this.presenter;
		// Unpausing first lets a reload deferred during the request run before the new entries are
		// appended.
		presenter.setPaused(false);

		if (!historyEntries.isEmpty()) {
			HistoryRecord historyEntry = historyEntries.get(historyEntries.size() - 1);
			BaseDbTask resultExecutor = presenter.resultExecutor;
			resultExecutor.postToWork(new ProgressRunnable(resultExecutor, historyEntry.timestamp, historyEntry.id, 0));
		}

		ArrayList<HistoryItem> items = presenter.items;
		HashSet<Long> seenIds = presenter.seenIds;

		for (HistoryRecord historyEntry : historyEntries) {
			// HashSet.add returns false for an id already seen, so entries repeated across pages
			// are dropped. Entries whose author is the current session are built with 2, all
			// others with 1.
			if (seenIds.add(historyEntry.id)) {
				items.add(new HistoryItem(historyEntry.id,
						((ActiveSessionCheck) presenter.blockList.target).isCurrentSession(historyEntry.authorId) ? 2 : 1,
						historyEntry.content, historyEntry.date, true));
			}
		}

		presenter.updateAdapter();

		DispatchAction runnable = (DispatchAction) this.runnable;
		// The same flag and action are passed to the next request, so the action runs only after a
		// short page: with 20 entries another page is fetched, with 12 the action runs now.
		if (historyEntries.size() >= FeedPresenter.PAGE_SIZE) {
			presenter.fetchPage(clearOnLoad,
					runnable);
		} else if (runnable != null) {
			runnable.run();
		}
	}

	@Override
	public void onFailure(Object o)
	{
		NovaErrorContract NovaErrorContract = (NovaErrorContract) o;

		FeedPresenter presenter = this.presenter;
		presenter.setPaused(false);

		// The error is shown only when nothing is listed, so a failed later page leaves the
		// existing rows in place.
		if (presenter.items.isEmpty()) {
			FeedListFragment feedView = (FeedListFragment) presenter.view;
			String errorMessage = presenter.messageFormatter.loadString(((NovaException) NovaErrorContract).errorCode);
			if (feedView.viewHolder != null) {
				BackgroundFeedbackView errorView = ((ContentViewHolder) feedView.viewHolder).errorView;
				errorView.setMessage(errorMessage);
				errorView.setAsShowMessage(true);
			}
		}

		DispatchAction runnable = (DispatchAction) this.runnable;
		if (runnable != null) {
			runnable.run();
		}
	}

	// Also read by other owners of this callback (the feedback panel, the language ranking) as
	// "waiter is ready/showing"; waiter is the view or data they wait on.
	public boolean refreshing;
	public Object waiter;
	// The upload screen's crop helper role: the application context whose cache dir holds the
	// crop output file (waiter).
	public Object context;
	private Object result;

	public ApiResult refreshTokenSync(SessionManager sessionManager, String str)
	{
		boolean refresh;
		// Testing and setting refreshing under this object's lock means only one of the callers
		// arriving while a refresh runs gets refresh = true.
		synchronized (this) {
			if (!refreshing) {
				refresh = true;
				refreshing = true;
			} else {
				refresh = false;
			}
		}

		// Only the first caller refreshes; the others wait for its result
		if (refresh) {
			this.result = refreshAccessToken(sessionManager, str);

			refreshing = false;
			((CountDownLatch) this.runnable).countDown();
		}

		try {
			((CountDownLatch) this.runnable).await();
		} catch (InterruptedException e) {
			// Ignore
		}

		return (ApiResult) this.result;
	}

	/**
	 * Refreshes the session's access token over the network; with no authenticated session it
	 * returns error code 8008 without any request.
	 */
	public static ApiResult refreshAccessToken(@NonNull SessionManager sessionManager, @Nullable String str)
	{
		SessionStore sessionStore = sessionManager.getSessionStore();
		// The account's id before the request is kept to detect a session replaced while the network
		// call was running.
		long currentTime = sessionStore.expiresAt;
		StoredItem session = null;

		if (sessionStore.isAuthenticated()) {
			// The session fields are copied under the store's lock, so the snapshot is consistent;
			// it stays null when the refresh token or the login token is missing.
			synchronized (sessionStore) {
				if (sessionStore.refreshToken != null && sessionStore.getLoginToken() != null) {
					session = new StoredItem();
					session.expiresAt = sessionStore.expiresAt;
					session.accessToken = sessionStore.accessToken;
					session.url = sessionStore.url;
					session.refreshToken = sessionStore.refreshToken;
					session.userId = sessionStore.userId;
					session.userName = sessionStore.userName;
				}
			}

			// If the caller's url differs from the stored session's url, the stored session is
			// returned with error code 0 and no request is made.
			if (str != null && session != null && session.url != null && !str.equals(session.url)) {
				ApiResult apiResult = new ApiResult();
				apiResult.errorCode = 0;
				apiResult.stored = session;

				return apiResult;
			}

			Context context = sessionManager.appContext;
			ApiClient apiClient = sessionManager.apiClient;
			String refreshToken = sessionManager.getSessionStore().refreshToken;
			ReentrantLock lock = LoginHelper.loginLock;
			ApiResult apiResult = new ApiResult();
			if (NetworkUtils.isNetworkAvailable(context)) {
				ApiRequest request = new ApiRequest("refresh_access_token", 0);
				request.addParam(refreshToken, "refresh_token");
				apiClient.executeSafely(apiResult, request);
			} else {
				apiResult.errorCode = 8006;
			}

			// The session changed while the token was being refreshed
			if (currentTime != sessionStore.expiresAt) {
				apiResult = new ApiResult();
				apiResult.errorCode = 8008;
				return apiResult;
			}

			if (apiResult.isSuccess()) {
				sessionStore.saveSession(apiResult.stored);
			} else if (apiResult.isAuthError() || apiResult.errorCode == 3013) {
				// An auth error or code 3013 calls sessionManager.refresh(true); a success has
				// already stored the new session above.
				sessionManager.refresh(true);
			}

			return apiResult;
		}

		ApiResult apiResult = new ApiResult();
		apiResult.errorCode = 8008;

		return apiResult;
	}

}
