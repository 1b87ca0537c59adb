/*
 * Casts target to whichever receiver kind selects, then routes asynchronous results and failures
 * to it; each constructor fixes kind and prepares target and value. For searches, value is the
 * request id from when the call started. A reply whose id no longer matches the receiver's current
 * id is dropped, so only the newest request updates the screen. Other kinds use the object as a
 * rotated-bitmap size holder, or as a ten-entry int array with a bitmask of the entries that were
 * set.
 */
package app.search;

import android.app.Activity;
import android.graphics.Bitmap;
import android.preference.ListPreference;
import android.view.View;
import android.widget.Toast;

import app.cache.FeedLoader;
import app.callback.ResultCallback2;
import app.chat.conversation.CommentListPresenter;
import app.model.CommentList;
import app.chat.model.PageUpdate;
import app.presenter.HolderState;
import core.StringResolver;
import app.dispatch.DbTask;
import app.dispatch.FetchCallback;
import app.dispatch.PageFetchTask;
import app.error.CodedFailure;
import app.error.Failure;
import pages.Item;
import app.keys.CaseInsensitiveName;
import app.display.DisplayModeResolver;
import app.random.RandomItemsResult;
import app.settings2.SettingsFragment;
import app.tagfeed.TagItemsLoader;
import app.tagfeed.TagItemsResult;
import app.task.ResultListener;

import com.pelrano.memedroid.R;
import com.zalvarex.memedroid.uploads.tags.FilterTrigger;
import com.zalvarex.memedroid.uploads.tags.TagSuggestionAdapter;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * Callback shared by several screens: kind selects the behaviour, target holds the receiver
 * and value carries the request id or other per-kind state.
 */
public final class ResultDispatcher implements ResultCallback2, FetchCallback, ResultListener
{

	public final int kind;
	public Object target;
	public int value;

	/**
	 * General constructor: the caller passes the receiver, the request id or page offset, and the
	 * kind.
	 */
	public ResultDispatcher(Object target, int i, int kind)
	{
		this.kind = kind;
		this.target = target;
		value = i;
	}

	@Override
	public void onFailure(Object err)
	{
		switch (kind)
		{
			// Tag feed loads pass the coded failure straight to the loader.
			case 10:
			{
				TagItemsLoader receiver = (TagItemsLoader) target;
				CodedFailure exception = (CodedFailure) err;
				receiver.onLoadFailed(exception);
				break;
			}
			// A failed comment page only clears the pending-refresh flag.
			case 2:
			{
				CommentListPresenter presenter = (CommentListPresenter) target;
				if (presenter.pendingRefresh)
				{
					presenter.pendingRefresh = false;
				}
				break;
			}
			case 4:
			{
				HolderState callback = (HolderState) target;
				Failure ex = (Failure) err;

				// This dispatcher's value is written into the holder's mode. The resolved display
				// mode for it is then shown in the list preference, when the screen has that
				// preference.
				int value = callback.mode = this.value;

				final SettingsFragment screen = (SettingsFragment) callback.fragment;
				final String valueToStore = String.valueOf(DisplayModeResolver.resolve(value));
				ListPreference pref = (ListPreference) screen.findPreference("chat_communication_settings");
				if (null != pref)
				{
					pref.setValue(valueToStore);
				}

				SettingsFragment frag = (SettingsFragment) callback.fragment;
				StringResolver resolver = (StringResolver) callback.stringResolver;
				// The failure must be a CodedFailure; its error code is the string id resolved for
				// the toast text.
				int id = ((CodedFailure) ex).errorCode;
				String msg = resolver.loadString(id);

				// No toast is shown once the fragment's view is gone.
				final View view = frag.getView();
				if (null != view)
				{
					Toast.makeText(view.getContext(), msg, Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case 0:
			{
				SearchTask s = (SearchTask) target;
				CodedFailure ex = (CodedFailure) err;
				// A failure from an older search is ignored; only the current request id updates
				// the empty view.
				if (value != s.requestId)
				{
					break;
				}
				SearchFragment screen = s.view;
				String add = s.strings.loadString(ex.errorCode);
				SearchViews views = screen.views;
				if (views != null)
				{
					views.emptyView.showMessageText(add, false);
				}
				break;
			}
			// Tag suggestion failures leave the adapter unchanged.
			case 7:
			{
				break;
			}
			case 1:
			{
				final UserPickerPresenter presenter = (UserPickerPresenter) target;
				CodedFailure ex = (CodedFailure) err;
				if (value != presenter.requestId)
				{
					break;
				}
				// Loading feedback is turned off before the message for the error code appears in
				// the empty view.
				presenter.fragment.setFeedbackLoading(false);
				UserPickerFragment fragment = presenter.fragment;
				String message = presenter.settings.loadString(ex.errorCode);
				SearchViews views = fragment.views;
				if (views != null)
				{
					views.emptyView.showMessageText(message, false);
				}
				break;
			}
			// Any other kind is treated as a feed loader failure.
			default:
			{
				FeedLoader sender = (FeedLoader) target;
				CodedFailure ex = (CodedFailure) err;
				sender.onLoadFailed(ex);
				break;
			}
		}
	}

	@Override
	public void onSuccess(Object result)
	{
		switch (kind)
		{
			case 10:
			{
				TagItemsResult tagResult = (TagItemsResult) result;
				TagItemsLoader receiver = (TagItemsLoader) target;
				// The loader's page is incremented before the items and end-of-feed flag are
				// wrapped in an Item and applied along with value.
				receiver.page++;

				Item item = new Item(tagResult.items, tagResult.endOfFeed);
				receiver.applyResult(item, value);
				break;
			}
			case 7:
			{
				final TagSuggestionAdapter adapter = (TagSuggestionAdapter) target;
				List<CaseInsensitiveName> r = (List<CaseInsensitiveName>) result;
				// Results are dropped unless value still matches the adapter's handledRequestId.
				if (value != adapter.handledRequestId)
				{
					break;
				}
				// Names are copied out of the case-insensitive keys.
				final List<String> strings = new ArrayList(r.size());
				for (CaseInsensitiveName caseInsensitiveName : r)
				{
					strings.add(caseInsensitiveName.name);
				}
				// Notifications are paused only for clear, so the adapter notifies once, when
				// addAll runs with notifying switched back on.
				adapter.setNotifyOnChange(false);
				adapter.clear();
				adapter.setNotifyOnChange(true);
				adapter.addAll(strings);
				// When a filter callback is set, it runs again so the shown suggestions match the
				// new list.
				FilterTrigger filter = adapter.filterCallback;
				if (null == filter)
				{
					break;
				}
				filter.run();
				break;
			}
			case 0:
			{
				List records = (List) result;
				SearchTask s = (SearchTask) target;
				if (value != s.requestId)
				{
					break;
				}
				TextResultAdapter adapter = s.view.adapter;
				// The adapter gets its own copy of the records. An empty result puts the
				// no-results text in the empty view, and the status line is refreshed either way.
				adapter.items = new ArrayList<>(records);
				adapter.notifyDataSetChanged();
				if (records.isEmpty())
				{
					String message = s.context.getString(R.string.user_search_no_results);
					SearchViews views = s.view.views;
					if (views != null)
					{
						views.emptyView.showMessageText(message, false);
					}
				}
				s.showStatusText();
				break;
			}
			case 1:
			{
				// Kind 1 results go through onItemsLoaded, which does its own request-id check.
				List result2 = (List) result;
				onItemsLoaded(result2);
				break;
			}
			default:
			{
				// Same flow as kind 10, using lastPage as the end-of-feed flag.
				final RandomItemsResult randomResult = (RandomItemsResult) result;
				final FeedLoader sender = (FeedLoader) target;
				sender.page++;

				final Item item = new Item(randomResult.items, randomResult.lastPage);
				sender.applyResult(item, value);
				break;
			}
		}
	}

	public int getRotatedWidth()
	{
		Bitmap bitmap = (Bitmap) target;
		if (null == bitmap)
		{
			return 0;
		}
		int rot = this.value;
		// Quarter turns of 90 or 270 degrees swap the sides, e.g. 90 gives the bitmap height; 0 or
		// 180 give the width.
		if ((rot / 90) % 2 != 0)
		{
			return bitmap.getHeight();
		}
		return bitmap.getWidth();
	}

	public int getIndexedValue()
	{
		// Bit 7 of value marks entry 7 as set by setEntry. For example, setEntry(7, 42) sets 0x80
		// and this returns 42; otherwise it returns 0xFFFF.
		int value = (this.value & 0x80);
		if (value != 0)
		{
			int[] p = (int[]) target;
			return p[0x07];
		}
		return 0xFFFF;
	}

	/**
	 * Kind 8 with no target; only value is kept.
	 */
	public ResultDispatcher(int value)
	{
		this.kind = 8;
		this.value = value;
		this.target = null;
	}

	@Override
	public void onResult(final Object result) {
		switch (kind) {
			case 2: {
				CommentList comments = (CommentList) result;
				CommentListPresenter presenter = (CommentListPresenter) target;
				presenter.mergeComments(comments);
				// a page of fewer than 100 comments is the last one
				final boolean complete = comments.size() < 100;
				if (complete) {
					long lastTime = presenter.lastRefreshTime;
					// lastRefreshTime only moves forward: it becomes the later of its current
					// value and the newest comment's timestamp.
					lastTime = Math.max(comments.newestTimestamp, lastTime);
					presenter.lastRefreshTime = lastTime;
					if (presenter.pendingRefresh) {
						presenter.pendingRefresh = false;
					}
				} else {
					// The next page starts 100 further on (offset 0 leads to 100), and
					// pendingRefresh stays true while pages are still coming.
					int nextPage = value + 100;

					if (true != presenter.pendingRefresh) {
						presenter.pendingRefresh = true;
					}
					// Each follow-up fetch reuses the same lastRefreshTime, which advances only
					// once the final short page arrives.
					long time = presenter.lastRefreshTime;
					// A new kind-2 dispatcher carries the next offset, so its reply continues the
					// chain from there.
					ResultDispatcher callback = new ResultDispatcher(presenter, nextPage, 2);
					DbTask execution = presenter.queue;
					PageFetchTask task = new PageFetchTask(execution, nextPage, time, callback);
					execution.postToMain(task);
				}
				break;
			}
			// Any other kind copies the page update's mode into the holder state.
			default: {
				PageUpdate update = (PageUpdate) result;
				HolderState callback = (HolderState) target;

				callback.mode = update.mode;
				break;
			}
		}
	}

	/**
	 * Kind 6 keeps the activity as target; value stays at its default of 0.
	 */
	public ResultDispatcher(Activity target)
	{
		this.kind = 6;
		this.target = target;
	}

	public ResultDispatcher(Bitmap bitmap, int i)
	{
		this.kind = 5;
		target = bitmap;
		// The rotation is reduced modulo 360, so 450 becomes 90. A negative input stays negative,
		// and -90 still counts as a quarter turn in the size getters.
		value = i % 360;
	}

	/**
	 * kind is the given action. Kind 9 gets a read-write lock and a random value; any other kind
	 * gets a ten-entry int array, with value 0 as an empty bitmask.
	 */
	public ResultDispatcher(int action, byte flags)
	{
		this.kind = action;
		switch (action)
		{
			case 9:
			{
				target = new ReentrantReadWriteLock();
				value = new Random().nextInt();
				break;
			}
			default:
			{
				target = new int[10];
				break;
			}
		}
	}

	public void setEntry(int index, int value)
	{
		// Out-of-range indexes are ignored at both ends, so only 0 to 9 are stored. For example,
		// setEntry(3, x) sets bit value 8 in the mask.
		if (index < 0)
		{
			return;
		}

		final int[] params = (int[]) target;
		if (index >= params.length)
		{
			return;
		}

		// value holds the bit mask of the entries that were set
		this.value |= (1 << index);
		params[index] = value;
	}

	public int getRotatedHeight()
	{
		Bitmap bitmap = (Bitmap) target;
		if (null == bitmap)
		{
			return 0;
		}
		int rot = this.value;
		// Mirrors getRotatedWidth: 90 or 270 degrees give the width, and 0 or 180 give the height.
		if ((rot / 90) % 2 != 0)
		{
			return bitmap.getWidth();
		}
		return bitmap.getHeight();
	}

	public void onItemsLoaded(List arg)
	{
		UserPickerPresenter presenter = (UserPickerPresenter) target;
		// A reply for a superseded request is dropped before the loading feedback is touched.
		if (value != presenter.requestId)
		{
			return;
		}
		presenter.fragment.setFeedbackLoading(false);
		ImageResultAdapter adapter = presenter.fragment.resultAdapter;
		ArrayList items = adapter.items;
		// The adapter keeps its own list object; its contents are replaced, and then the adapter
		// is notified.
		items.clear();
		items.addAll(arg);
		adapter.notifyDataSetChanged();
		if (arg.isEmpty())
		{
			UserPickerFragment fragment = presenter.fragment;
			final String message = presenter.context.getString(R.string.userSearch_emptyText);
			SearchViews views = fragment.views;
			if (views != null)
			{
				views.emptyView.showMessageText(message, false);
			}
		}

		// The status line is updated whether or not any results were found.
		presenter.updateStatusText();
	}
}
