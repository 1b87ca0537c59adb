/*
 * Toggles whether the logged-in account follows a profile's user, as an async task in three
 * phases. onPreExecute refuses a self-follow by cancelling; otherwise it locks the follow button
 * behind a progress view and stores the direction in follow as the opposite of user.followed.
 * doInBackground builds a request user from the shared UserInfo2, submits a follow or unfollow
 * FollowUserTask to a shared queue, and blocks on a latch until its callback has filled a
 * ReportTask. onPostExecute restores the button and, on success or code 8010, writes the new state
 * back into the UserInfo2 and refreshes the controller; other codes show an error.
 */
package app.profile2;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import app.concurrent.MainThreadExecutor;
import app.core.AppCoordinator;
import app.media.MediaTaskHandler;
import app.notification2.FollowUserTask;
import app.notification2.KeywordFilter;
import app.settings.CallbackRouter;
import app.threading.MainLooperExecutor;
import app.ui2.AlarmScheduler;
import app.ui2.AlarmSchedulerHolder;
import app.util2.AppHelper;
import app.util2.UserAccount;
import app.view.ImageLoadTarget;
import callbacks.LatchedCallback;
import com.pelrano.memedroid.R;
import core.ActionHandler;
import core.ApiClientProvider;
import meme.model.UserInfo;
import app.base2.ReportTask;
import app.task.AsyncTaskBase;

import java.util.concurrent.CountDownLatch;

public final class FollowToggleTask extends AsyncTaskBase<Void, Void, ReportTask> {

	public final UserInfo2 user;
	public final ProfileController host;
	/**
	 * The application context is what the scheduler in doInBackground is built from; the caller's
	 * context itself is not kept.
	 */
	public final Context appContext;
	/**
	 * Direction of this run: true to follow, false to unfollow. It is set in onPreExecute and read
	 * by both doInBackground and onPostExecute, so the request and the state written back match.
	 */
	public boolean follow;

	public FollowToggleTask ( ProfileController host, Context context, UserInfo2 user ) {

		this.host = host;
		appContext = context.getApplicationContext();
		this.user = user;
	}

	@Override
	public final ReportTask doInBackground ( Void[] voids ) {

		// Creates the shared scheduler on first use; later tasks reuse
		// AlarmSchedulerHolder.instance.
		if ( AlarmSchedulerHolder.instance == null ) {
			synchronized ( AlarmSchedulerHolder.lock ) {
				AlarmSchedulerHolder.instance = new AlarmScheduler(appContext, 0);
			}
		}

		AlarmScheduler helper = AlarmSchedulerHolder.instance;

		ReportTask result;

		// The two branches differ only in the callback type, which coordinator slot supplies the
		// handler (primary or secondary) and the final FollowUserTask argument (0 or 1).
		if ( follow ) {

			UserInfo2 user = this.user;

			String name = user.username;
			String path = user.avatarUrl;
			String description = user.country;
			int height = user.followersCount;
			int width = user.uploadsCount;

			CountDownLatch latch = new CountDownLatch(1);
			// The callback fills this ReportTask in; this thread reads it after await returns.
			result = new ReportTask();

			AppCoordinator manager = MediaTaskHandler.getInstance(helper.context).newPresenterFactory();
			MediaTaskHandler callback = new MediaTaskHandler(4, result, latch);

			UserInfo user2 = new UserInfo();
			user2.name = name;
			// The key is the lower-cased username, e.g. "Alice" gives "alice"; a null username
			// leaves the key null instead of throwing.
			user2.key = name != null ? name.toLowerCase() : null;
			user2.image = new ActionHandler(path, 26);
			user2.description = description;
			// followersCount and uploadsCount travel in the request user's height and width
			// fields.
			user2.height = height;
			user2.width = width;

			MediaTaskHandler holder2 = (MediaTaskHandler) ( (ActionHandler) manager.primary ).target;

			MainThreadExecutor queue = ApiClientProvider.tracker;
			FollowUserTask task = new FollowUserTask(queue,
															 new MainLooperExecutor(),
															 holder2.createPipeline(),
															 (KeywordFilter) holder2.secondary,
															 0);

			task.user = user2;
			task.result = callback;
			queue.execute(task);

			// The callback releases the latch once the request has finished
			try {
				latch.await();
			} catch ( InterruptedException ignored ) {}

		} else {

			UserInfo2 user = this.user;

			String name = user.username;
			String path = user.avatarUrl;
			String description = user.country;
			int height = user.followersCount;
			int width = user.uploadsCount;

			CountDownLatch latch = new CountDownLatch(1);
			result = new ReportTask();

			AppCoordinator manager = MediaTaskHandler.getInstance(helper.context).newPresenterFactory();
			LatchedCallback callback = new LatchedCallback(result, 4, latch, false);

			UserInfo user2 = new UserInfo();
			user2.name = name;
			user2.key = name != null ? name.toLowerCase() : null;
			user2.image = new ActionHandler(path, 26);
			user2.description = description;
			user2.height = height;
			user2.width = width;

			MediaTaskHandler holder2 = (MediaTaskHandler) ( (CallbackRouter) manager.secondary ).target;

			MainThreadExecutor queue = ApiClientProvider.tracker;
			FollowUserTask task = new FollowUserTask(queue,
															 new MainLooperExecutor(),
															 holder2.createPipeline(),
															 (KeywordFilter) holder2.secondary,
															 1);

			task.user = user2;
			task.result = callback;
			queue.execute(task);

			try {
				latch.await();
			} catch ( InterruptedException ignored ) {}
		}

		return result;
	}

	@Override
	public final void onPreExecute ( ) {

		ProfileController holder = host;

		Context context = holder.holder.context;

		String name = holder.userName;

		// A self-follow is found by comparing the profile's userName with the session's login
		// token ignoring case, so "Bob" and "bob" count as the same; a null userName never
		// matches.
		boolean same = name != null && name.equalsIgnoreCase(( (UserAccount) AppHelper.getInstance(context) )
																	 .getSessionStore()
																	 .getLoginToken());

		if ( same ) {

			ImageLoadTarget dialog = new ImageLoadTarget(holder.holder.context,
																 R.string.user_profile_err,
																 R.string.user_profile_err_cant_follow_self);

			holder.holder.callback.getHelper().showMessage(dialog);

			// Cancelling sets the flag and cancels the future, so doInBackground never runs.
			cancel(false);

		} else {

			// The button is disabled and hidden, and the progress view shown, until onPostExecute
			// reverses all three.
			holder.holder.followButton.setEnabled(false);
			holder.holder.followButton.setVisibility(View.INVISIBLE);
			holder.holder.progressView.setVisibility(View.VISIBLE);

			// The request is the opposite of the current state: a user already followed gets an
			// unfollow request.
			follow = !user.followed;
		}
	}

	@Override
	public final void onPostExecute ( ReportTask result ) {

		ProfileController holder = host;

		// With no view holder left, nothing is restored or recorded, including user.followed.
		if ( holder.holder != null ) {

			holder.holder.followButton.setEnabled(true);
			holder.holder.followButton.setVisibility(View.VISIBLE);
			holder.holder.progressView.setVisibility(View.GONE);

			// Code 8010 updates the follow state like a success, but the follower count below
			// changes only on a real success.
			if ( result.isSuccess() || result.code == 8010 ) {

				UserInfo2 user = this.user;

				user.followed = follow;

				Context view = holder.holder.context;

				int msg = follow ? R.string.now_follow : R.string.no_longer_follow;

				Toast.makeText(view, view.getString(msg, holder.userName), Toast.LENGTH_SHORT)
						.show();

				holder.updateButtons();

				if ( result.isSuccess() ) {

					// Worked example: unfollowing a user with 0 followers gives -1, which is
					// clamped back to 0; following from 41 gives 42.
					int delta = !follow ? -1 : 1;

					user.followersCount += delta;

					if ( user.followersCount < 0 ) {
						user.followersCount = 0;
					}

					holder.bindActions();
				}

			} else if ( result.matchesCode(6000) ) {

				// Code 6000 gets its own account-disabled dialog; every other failure goes to the
				// callback's generic error display with the full result.
				ImageLoadTarget dialog = new ImageLoadTarget(holder.holder.context,
																	 R.string.user_profile_err,
																	 R.string.account_disabled_err);

				holder.holder.callback.getHelper().showMessage(dialog);

			} else {
				holder.holder.callback.showError(holder.holder.context, result);
			}
		}
	}
}
