/*
 * Shows a user's profile and lets an image be picked through an image picker. onCreateView and
 * onViewCreated build the views, show a placeholder, wire click listeners, register with the
 * session manager and start a load; bindUser later stores the loaded user, and updateViews fills
 * in texts, images and counters from it. Events from the keyword filter, registered between
 * onCreate and onDestroy, adjust followedCount and redraw. Picking flows from onChooserReady
 * (request code 2) to onActivityResult, and a chosen URI goes to a background task.
 */
package app.profile2;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import app.base.BaseFragment;
import app.concurrent.AppExecutors;
import app.emoticon.EmoticonSpanner;
import app.entry.BackgroundTask;
import app.gallery.ClickActionListener;
import app.imagepicker.ImagePicker;
import app.imagepicker.ImagePickerCallback;
import app.media.MediaTaskHandler;
import app.notification2.KeywordFilter;
import app.notification2.ResultListener;
import app.ui.views.AsyncLoadTask;
import app.upload2.UploadErrorMessageProvider;
import app.util.CommonUtils;
import app.util2.AppHelper;
import app.util2.SessionStore;
import app.util2.UserAccount;
import avatar.ImageRemoveCallback;
import avatar.PermissionRationaleDialog;
import com.pelrano.memedroid.MyAccountActivity;
import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.BackgroundFeedbackView;
import app.share.ShareUtils;
import app.image.ImageLoader;
import meme.model.UserInfo;
import prefs.AppPreferences;
import ui.ItemsFragment;
import ui.PermissionCallback;

import java.util.concurrent.ThreadPoolExecutor;

public class UserProfileFragment extends BaseFragment implements HttpResponse, ResultListener, PermissionCallback, ImagePickerCallback, ImageRemoveCallback {

	/**
	 * Null before onCreateView and after onDestroyView; most methods return early while it is
	 * null.
	 */
	public PostViewHolder binding;
	/**
	 * Read by updateLoadingState to choose between the loading and the loaded look.
	 */
	public boolean loading;
	/**
	 * Null until bindUser; updateViews draws nothing without it.
	 */
	public UserInfo2 user;
	/**
	 * This fragment is in its listeners from onViewCreated until onDestroyView.
	 */
	public SessionManager registry;
	public EmoticonSpanner textFormatter;

	// Hides the avatar controls and shows the progress view while loading
	public static void updateLoadingState ( UserProfileFragment fragment ) {

		PostViewHolder binding = fragment.binding;

		if ( binding == null ) {
			return;
		}

		if ( fragment.loading ) {

			( (ImageView) binding.avatarView ).setVisibility(View.INVISIBLE);
			( (ImageView) binding.videoView ).setVisibility(View.INVISIBLE);
			( (ImageView) binding.avatarView ).setClickable(false);

			binding.actionsView.setVisibility(View.VISIBLE);

		} else {

			( (ImageView) binding.avatarView ).setVisibility(View.VISIBLE);
			( (ImageView) binding.avatarView ).setClickable(true);
			( (ImageView) binding.videoView ).setVisibility(View.VISIBLE);

			binding.actionsView.setVisibility(View.GONE);
		}
	}

	/**
	 * Starts a kind-1 AsyncLoadTask for this fragment on the shared primary pool; called from
	 * onViewCreated and onReloadRequested.
	 */
	public final void reloadData ( ) {

		new AsyncLoadTask(this, 1)
				.execute((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
	}

	public final void bindUser ( UserInfo2 user ) {

		// Stored before updateViews, which reads this.user and returns early while it is null.
		this.user = user;

		updateViews();

		FragmentActivity activity = getActivity();
		// Only touches the action bar when hosted by a ProfileHost; the cast assumes that
		// activity is also a MyAccountActivity.
		if ( activity instanceof ProfileHost ) {
			( (MyAccountActivity) activity ).getSupportActionBar().setTitle(user.username);
			( (MyAccountActivity) activity ).views.collapsingToolbar.setTitle(user.username);
		}
	}

	public final void showPermissionRationale ( ) {

		// This preference, true by default, decides whether the rationale dialog comes before the
		// chooser; when false the chooser opens at once.
		boolean show = AppPreferences.getInstance(binding.context).settings.preferences
				.getBoolean("up_qlzaCNePMuHfgcyWUtGx", true);

		if ( show ) {

			// The tag check stops a second dialog being added while one is attached; the report
			// menu item uses the same tag, so only one of the two can be attached at a time.
			if ( getFragmentManager().findFragmentByTag("SiXAPFTe5Fw9WKTlFi42") != null ) {
				return;
			}

			PermissionRationaleDialog.create(binding.context, true, true).show(getFragmentManager(),
																			   "SiXAPFTe5Fw9WKTlFi42");

		} else {
			( (ImagePicker) binding.viewPager ).openChooser();
		}
	}

	public final void updateViews ( ) {

		if ( binding == null || user == null ) {
			return;
		}

		// The status goes both to the comments button's listener and to the subtitle, where
		// user_no_description stands in when it is null.
		String description = user.status;

		( (TextView) binding.commentsButton ).setOnClickListener(new ClickActionListener(7, this, description));

		// Showing the footer and hiding the background view switches from the placeholder set in
		// onViewCreated to the loaded profile.
		binding.footerView.setVisibility(View.VISIBLE);
		( (BackgroundFeedbackView) binding.backgroundFeedbackView ).setVisibility(View.GONE);

		binding.titleView.setText(user.username);
		textFormatter.setEmoticonText(binding.subtitleView,
									  description == null ? getString(R.string.user_no_description) : description);

		ShareUtils.loadBanner((ImageView) binding.videoView, user.country);

		ImageLoader.getInstance(binding.context)
				.load(user.avatarUrl)
				.into((ImageView) binding.avatarView, null);

		int rep = user.score;
		int rank = user.rankPosition;

		// A zero score or rank leaves the text empty through setText(null) instead of showing 0.
		binding.counterView.setText(rep == 0 ? null : ShareUtils.formatNumber(rep));
		( (TextView) binding.scoreView ).setText(rank == 0 ? null : CommonUtils.concatIntAndString(rank, "#"));

		( (TextView) binding.upvoteCountView ).setText(String.valueOf(user.followersCount));
		( (TextView) binding.downvoteCountView ).setText(String.valueOf(user.followedCount));
	}

	@Override
	public void onCreate ( Bundle savedInstanceState ) {

		super.onCreate(savedInstanceState);

		setHasOptionsMenu(true);

		// Created here, before any view exists, because updateViews uses it for the subtitle.
		textFormatter = getAppComponent().createNetworkClient();
		registry = ReviewGate.getSessionManager(getActivity());

		KeywordFilter filter = (KeywordFilter) MediaTaskHandler.getInstance(getActivity())
				.newPresenterFactory()
				.tertiary;

		// The list is locked while it changes; removal happens in onDestroy, so onItemAdded and
		// onItemRemoved can arrive while there is no view, and updateViews then returns early.
		synchronized ( filter.listeners ) {
			filter.listeners.add(this);
		}
	}

	@Override
	public void onItemRemoved ( UserInfo userInfo ) {

		if ( user == null ) {
			return;
		}

		// One followed user fewer; updateViews redraws the counter.
		user.followedCount--;
		updateViews();
	}

	@Override
	public void onCreateOptionsMenu ( Menu menu, MenuInflater inflater ) {

		super.onCreateOptionsMenu(menu, inflater);
		inflater.inflate(R.menu.activity_user_profile, menu);
	}

	@Override
	public View onCreateView ( LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState ) {

		View view = inflater.inflate(R.layout.tag_items_layout, container, false);

		// The image picker is kept in the holder's viewPager field and cast back to ImagePicker
		// wherever it is used.
		binding = new PostViewHolder(0, view);

		binding.feedbackView = new UploadErrorMessageProvider(getActivity(), 4);
		binding.viewPager = new ImagePicker(getActivity(), this, getActivity().getString(R.string.choose_avatar));

		return view;
	}

	@Override
	public void onDestroy ( ) {

		super.onDestroy();

		KeywordFilter filter = (KeywordFilter) MediaTaskHandler.getInstance(getActivity())
				.newPresenterFactory()
				.tertiary;

		synchronized ( filter.listeners ) {
			filter.listeners.remove(this);
		}
	}

	@Override
	public void onImageRemoved ( ) {

		// After an image is removed the chooser opens again, unless the view is gone.
		if ( binding == null ) {
			return;
		}

		( (ImagePicker) binding.viewPager ).openChooser();
	}

	@Override
	public void onImageSelected ( Uri uri, Intent data ) {

		// The selected URI is passed as a string to a kind-6 BackgroundTask, the same kind
		// onViewCreated starts for a URL argument and onPermissionsResult starts with null.
		new BackgroundTask(6, this, uri.toString())
				.executeOnExecutor((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
	}

	@Override
	public boolean onOptionsItemSelected ( MenuItem item ) {

		switch ( item.getItemId() ) {

			case R.id.activity_user_profile_action_report:

				if ( binding != null ) {

					if ( getFragmentManager().findFragmentByTag("SiXAPFTe5Fw9WKTlFi42") == null ) {
						PermissionRationaleDialog.create(binding.context, false, false)
								.show(getFragmentManager(), "SiXAPFTe5Fw9WKTlFi42");
					}
				}

				// Both handled items return true even when nothing was shown.
				return true;

			case R.id.activity_user_profile_action_share:

				// The shared link is built from the logged-in account's login token, not from the
				// displayed user, and nothing is shared while the session is not authenticated.
				SessionStore store = ( (UserAccount) AppHelper.getInstance(binding.context) ).getSessionStore();

				if ( store.isAuthenticated() ) {

					Context context = binding.context;
					String username = store.getLoginToken();
					String subject = context.getString(R.string.app_name);
					String text = "https://www.memedroid.com/user/" + username + "/profile";

					Intent intent = new Intent(Intent.ACTION_SEND);
					intent.setType("text/plain");

					if ( subject != null ) {
						intent.putExtra(Intent.EXTRA_SUBJECT, subject);
					}

					if ( text != null ) {
						intent.putExtra(Intent.EXTRA_TEXT, text);
					}

					startActivity(Intent.createChooser(intent, getString(R.string.share)));
				}

				return true;
		}

		return super.onOptionsItemSelected(item);
	}

	@Override
	public void onResume ( ) {

		super.onResume();
		// Redraws from the current user on every resume.
		updateViews();
	}

	@Override
	public void onSaveInstanceState ( Bundle outState ) {

		super.onSaveInstanceState(outState);
		if ( binding != null ) {
			// The picker's imageUri is saved here and put back in onViewStateRestored, so it
			// outlives the fragment being recreated.
			outState.putParcelable("imp_aAzbOWj1UYNbzw96J3BYZkvZlWhsGZ1biM9DfJvL", (Uri) ( (ImagePicker) binding.viewPager ).imageUri);
		}
	}

	@Override
	public void onActivityResult ( int requestCode, int resultCode, Intent data ) {

		super.onActivityResult(requestCode, resultCode, data);

		// -1 is Activity.RESULT_OK and 2 is the request code used in onChooserReady; cancelled or
		// other results never reach the picker.
		if ( resultCode == -1 && requestCode == 2 ) {
			( (ImagePicker) binding.viewPager ).handleResult(resultCode, data);
		}
	}

	@Override
	public void onViewCreated ( View view, Bundle savedInstanceState ) {

		super.onViewCreated(view, savedInstanceState);

		// Paired with unregisterForContextMenu in onDestroyView.
		registerForContextMenu((ImageView) binding.avatarView);

		binding.subtitleView.setMovementMethod(new ScrollingMovementMethod());

		ImagePicker imagePicker = (ImagePicker) binding.viewPager;
		imagePicker.cameraEnabled = true;
		imagePicker.galleryEnabled = true;

		( (BackgroundFeedbackView) binding.backgroundFeedbackView ).setVisibility(View.VISIBLE);
		// Until updateViews runs with a user, the background feedback view shows and the footer
		// stays hidden; the feedback view's action button goes to NavClickListener kind 0.
		binding.footerView.setVisibility(View.INVISIBLE);
		( (BackgroundFeedbackView) binding.backgroundFeedbackView ).setActionButtonOnClickListener(new NavClickListener(this, 0));

		( (ImageView) binding.avatarView ).setOnClickListener(new NavClickListener(this, 1));

		binding.shareButton.setOnClickListener(new NavClickListener(this, 2));
		binding.saveButton.setOnClickListener(new NavClickListener(this, 3));

		synchronized ( registry.listeners ) {
			// Registered for the view's lifetime and removed in onDestroyView.
			registry.listeners.add(this);
		}

		reloadData();

		Bundle arguments = getArguments();

		if ( arguments != null ) {

			// An optional URL argument starts the same background task as a newly selected image.
			String url = arguments.getString("OkUhjyt73_KK");

			if ( url != null ) {
				new BackgroundTask(6, this, url)
						.executeOnExecutor((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);
			}
		}
	}

	@Override
	public void onViewStateRestored ( Bundle savedInstanceState ) {

		super.onViewStateRestored(savedInstanceState);

		// There is no saved state on a first creation, so the picker keeps whatever URI it already
		// has.
		if ( savedInstanceState == null ) {
			return;
		}

		ImagePicker imagePicker = (ImagePicker) binding.viewPager;

		imagePicker.imageUri = savedInstanceState.getParcelable("imp_aAzbOWj1UYNbzw96J3BYZkvZlWhsGZ1biM9DfJvL");
	}

	@Override
	public void onItemAdded ( UserInfo userInfo ) {

		if ( user == null ) {
			return;
		}

		user.followedCount++;
		updateViews();
	}

	@Override
	public void onReloadRequested ( ) {

		if ( binding == null ) {
			return;
		}

		reloadData();
	}

	@Override
	public void onDestroyView ( ) {

		super.onDestroyView();

		// binding.avatarView is used here, so this has to stay ahead of the null assignment below.
		unregisterForContextMenu((ImageView) binding.avatarView);

		synchronized ( registry.listeners ) {
			registry.listeners.remove(this);
		}

		// Clearing binding turns later callbacks that check it into no-ops.
		binding = null;
	}

	@Override
	public void onChooserReady ( Intent intent ) {

		// Request code 2 is what onActivityResult checks for.
		startActivityForResult(intent, 2);
	}

	@Override
	public void onPermissionsResult ( ItemsFragment tracker, String[] permissions, int reason ) {

		// Results from trackers whose argument is not 251 are ignored, as are reasons other than 0
		// and 1.
		if ( tracker.getArguments().getInt("ki/j7jhGHfvUnigjkSAd") != 251 ) {
			return;
		}

		switch ( reason ) {

			case 0:

				showPermissionRationale();

				break;

			case 1:

				// Reason 1 starts the kind-6 background task with no URI.
				new BackgroundTask(6, this, null)
						.executeOnExecutor((ThreadPoolExecutor) AppExecutors.executors.primary, new Void[0]);

				break;
		}
	}
}
