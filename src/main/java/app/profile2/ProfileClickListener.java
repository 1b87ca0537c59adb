/*
 * Handles clicks on a profile's controls, picking the effect by the action number given at
 * construction. 0 starts an AsyncLoadTask; 1 opens FullSizeAvatarActivity with the avatar URL and
 * username; 2 runs FollowToggleTask after a login check; 3 and every other value open
 * UsersSubscriptionsActivity with type 2 or 1. The screen-opening actions use a shared-element
 * transition from a profile view when that view exists, and otherwise start with no animation.
 */
package app.profile2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import app.concurrent.AppExecutors;
import app.ui.views.AsyncLoadTask;
import app.util2.AppHelper;
import app.util2.UserAccount;
import com.pelrano.memedroid.FullSizeAvatarActivity;
import com.pelrano.memedroid.LoginActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.activities.UsersSubscriptionsActivity;

import java.util.concurrent.ThreadPoolExecutor;

public final class ProfileClickListener implements View.OnClickListener {

	/**
	 * Values other than 0 to 3 all take the default branch.
	 */
	public final int action;

	public final ProfileController holder;

	public ProfileClickListener ( ProfileController holder, int action ) {

		this.action = action;
		this.holder = holder;
	}

	@Override
	public void onClick ( View view ) {

		// Only set when a transition could be built; while it stays null the launch uses the plain
		// startActivity.
		Bundle options = null;

		ProfileController holder = this.holder;

		switch ( action ) {

			case 0:

				new AsyncLoadTask(holder, 2)
						.execute((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);

				break;

			case 1:

				UserInfo2 user = holder.profile;

				// Nothing happens without a loaded profile that has an avatar URL.
				if ( user != null && user.avatarUrl != null ) {

					FragmentActivity activity = holder.getActivity();
					ImageView imageView = holder.holder.moderatorIcon;

					String name = holder.profile.username;

					Intent intent = new Intent(activity, FullSizeAvatarActivity.class);
					intent.putExtra("kmKKksad8JybRv7S-i1s", user.avatarUrl);
					intent.putExtra("kmIkHtgTRbTgAxvv7S-i1s", name);

					ActivityOptionsCompat opts = null;
					String transLabel = activity.getString(R.string.transition_avatar);

					// The transition starts from the holder's moderatorIcon under the
					// transition_avatar name; the opened screen needs a view with the same
					// transition name for the animation to match.
					if ( imageView != null ) {
						opts = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
																				  imageView,
																				  transLabel);
					}

					if ( opts != null ) {
						options = opts.toBundle();
					}

					if ( options != null ) {
						activity.startActivity(intent, options);
					} else {
						activity.startActivity(intent);
					}

					// Without a transition, overridePendingTransition(0, 0) right after
					// startActivity suppresses the default window animation.
					if ( opts == null ) {
						activity.overridePendingTransition(0, 0);
					}
				}

				break;

			case 2:

				Context context = view.getContext();

				// A logged-out user is sent to LoginActivity instead and no follow task starts.
				if ( !( (UserAccount) AppHelper.getInstance(context) ).isLoggedIn() ) {

					holder.startActivity(new Intent(context, LoginActivity.class));
					return;
				}
				// A click before the profile has loaded does nothing.
				if ( holder.profile != null ) {

					new FollowToggleTask(holder, view.getContext(), holder.profile)
							.executeOnExecutor((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
				}

				break;

			case 3:

				context = view.getContext();

				// The list opens only when requireLogin returns true.
				if ( AppHelper.requireLogin(context) ) {

					FragmentActivity activity = holder.getActivity();
					String username = holder.userName;
					View titleView = holder.holder.titleView;
					// Type 2 here against type 1 in the default branch is the only difference
					// between the two list branches.
					int type = 2;

					Intent intent = UsersSubscriptionsActivity.createIntent(activity, username, type);

					ActivityOptionsCompat opts = null;
					String transLabel = activity.getString(R.string.transition_username);

					if ( titleView != null ) {
						opts = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
																				  titleView,
																				  transLabel);
					}

					if ( opts != null ) {
						options = opts.toBundle();
					}

					if ( options != null ) {
						activity.startActivity(intent, options);
					} else {
						activity.startActivity(intent);
					}

					if ( opts == null ) {
						activity.overridePendingTransition(0, 0);
					}
				}

				break;

			default:

				context = view.getContext();

				if ( AppHelper.requireLogin(context) ) {

					FragmentActivity activity = holder.getActivity();
					String username = holder.userName;
					View titleView = holder.holder.titleView;
					int type = 1;

					Intent intent = UsersSubscriptionsActivity.createIntent(activity, username, type);

					ActivityOptionsCompat opts = null;
					String transLabel = activity.getString(R.string.transition_username);

					if ( titleView != null ) {
						opts = ActivityOptionsCompat.makeSceneTransitionAnimation(activity,
																				  titleView,
																				  transLabel);
					}

					if ( opts != null ) {
						options = opts.toBundle();
					}

					if ( options != null ) {
						activity.startActivity(intent, options);
					} else {
						activity.startActivity(intent);
					}

					if ( opts == null ) {
						activity.overridePendingTransition(0, 0);
					}
				}

				break;
		}
	}
}
