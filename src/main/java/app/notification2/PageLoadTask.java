/*
 * Loads one page in the background and posts its outcome to be delivered. On success it posts a
 * FeedResultDispatcher with action 29 and the loaded page. On an AppException it posts
 * NotificationTask action 0, which calls listener.onFailure. Set listener, page and durationMs
 * before running.
 */
package app.notification2;

import app.callback.ResultCallback2;

import app.threading.DispatchedTask;
import app.threading.PostingExecutor;

import app.concurrent.MainThreadExecutor;

import app.cache.FeedResultDispatcher;

import app.error.AppException;

import app.loader.PageLoader;

public final class PageLoadTask extends DispatchedTask {

	public ResultCallback2 listener;
	public long durationMs;
	public int page;
	public final PageLoader loader;

	public PageLoadTask(MainThreadExecutor mainThreadExecutor, PostingExecutor postingExecutor, PageLoader loader)
	{
		super(mainThreadExecutor, postingExecutor);
		this.loader = loader;
	}

	@Override
	public final void run()
	{
		try {
			// durationMs is turned into whole seconds by integer division, so 1500 becomes 1.
			post(new FeedResultDispatcher(29, this, loader.loadPage(page, durationMs / 1000)));
		}
		catch (AppException exception) {
			post(new NotificationTask(0, this, exception));
		}
	}
}
