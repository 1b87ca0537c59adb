/*
 * Base screen for browsing gallery images one at a time. It wires the image view, the
 * previous/next and vote buttons and a long-press action menu, and turns flings, taps and menu
 * choices into calls on the shared ImageNavigator. After a move, updateImageState refreshes the
 * vote labels and hides the previous or next button at either end of the gallery. Voting and some
 * menu actions run at once for logged-in users and otherwise go through a login dialog. An update
 * receiver is registered in onResume and removed in onPause, so those two must stay paired.
 */
package com.zalvarex.memedroid.ui;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.GestureDetector;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.AnimationUtils;
import android.view.animation.TranslateAnimation;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.google.ads.AdView;
import com.zalvarex.common.net.Connectivity;
import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.GalleryImage;
import com.zalvarex.memedroid.ImageNavigator;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.VoteColors;
import com.zalvarex.memedroid.services.Prefs;
import com.zalvarex.tracking.FilterRepository;

import java.util.Date;
import java.util.Random;

/**
 * Subclasses can override onGalleryReady and onGalleryEmpty, which do nothing here. The activity
 * is its own gesture listener, fed by onTouchEvent through gestureDetector.
 */
public abstract class AbstractGalleryUI extends AdActivity implements
		GestureDetector.OnGestureListener, View.OnTouchListener {
	private final int stateIdle = 1, stateLoading = 1, stateShowing = 2,
			stateVoting = 3, stateError = 4;
	protected boolean votingEnabled;
	private ActionMenu actionMenu = null;
	protected Random random = new Random();
	/**
	 * While busy, long press and the comments item do nothing. When imageUnavailable is set, long
	 * press shows an explanatory dialog and the comments item does nothing.
	 */
	protected boolean busy = false;
	protected boolean imageUnavailable = false;
	private GestureDetector gestureDetector = null;
	/**
	 * Shared by all instances and reloaded from Prefs on every resume. A value of zero or below
	 * turns swipe navigation off in onFling.
	 */
	private static int swipeSensitivity = 12;
	/**
	 * Screen density in dpi, read on the first fling and then cached for the process; -1 means it
	 * has not been read yet.
	 */
	private static int displayDensity = -1;

	/**
	 * Registered in onResume and unregistered in onPause, so it only receives broadcasts while the
	 * screen is in the foreground.
	 */
	private BroadcastReceiver updateReceiver = new UpdateReceiver(this);

	/**
	 * Posts trollMoveTask one second after the troll is placed by moveTroll.
	 */
	protected Handler uiHandler = new UiHandler(this);

	public void onConfigurationChanged(Configuration newConfig) {

		super.onConfigurationChanged(newConfig);
		if (App.debug)
			Log.d("Memedroid", "onConfigChange");

	}

	public AbstractGalleryUI() {
		super();
	}

	@Override
	protected void onCreate(android.os.Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// The layout must be set before any findViewById below, or those lookups return null.
		this.setContentView(R.layout.main);
		App.init(this.getApplicationContext());

		MultiTouchImageView image = (MultiTouchImageView) AbstractGalleryUI.this
				.findViewById(R.id.main_image);
		// onTouch returns false, so the image's own touch handling still runs.
		image.setOnTouchListener(this);
		this.findViewById(R.id.next_button).setOnClickListener(
				new NextClickListener(this));
		this.findViewById(R.id.prev_button).setOnClickListener(
				new PrevClickListener(this));
		this.findViewById(R.id.greenbutton).setOnClickListener(
				new GreenClickListener(this));
		this.findViewById(R.id.redbutton).setOnClickListener(
				new RedClickListener(this));

		// The four items carry ids 1 to 4. The menu is shown as dialog 1, through onCreateDialog,
		// when the user long-presses.
		actionMenu = new ActionMenu(this);
		actionMenu.addItem(getResources(), getString(R.string.menu_download),
				R.drawable.itsfree, 1);
		actionMenu.addItem(getResources(), getString(R.string.menu_favorites),
				R.drawable.okmemeico, 2);
		actionMenu.addItem(getResources(), getString(R.string.menu_share),
				R.drawable.yaoming, 3);
		actionMenu.addItem(getResources(), getString(R.string.menu_report),
				R.drawable.pokerface, 4);

		actionMenu.setListener(new ActionMenuListener(this));

		// Gesturedetector:
		gestureDetector = new GestureDetector(this, this);
		// The troll starts hidden; moveTroll makes it visible when a roll succeeds.
		findViewById(R.id.catchthetroll).setVisibility(View.GONE);

		if (!App.isPremium()) {
			if (App.debug)
				Log.d("Memedroid17", "Requesting Adds");

			// createdAt, inherited from AdActivity, is reset only on the non-premium path. Premium
			// sessions keep the value set at construction.
			this.createdAt = new Date();

			com.google.ads.c adRequest = new com.google.ads.c();
			AdView adView = findViewById(R.id.adView);
			adView.a(this);

			// Initiate a generic request to load it with an ad
			adView.a(adRequest);

		} else {
			if (App.debug)
				Log.d("Memedroid17", "Ignoring publicity due to premium version");
		}
	}

	/**
	 * Combines the hyperspace_jump resource with a horizontal slide of the same duration. toXDelta
	 * is a fraction of the parent's width, so 1.0 moves one full parent width right and -1.0 moves
	 * one width left. AnimationSet(false) lets each part keep its own interpolator.
	 */
	protected final Animation createHyperspaceAnimation(float toXDelta) {

		Animation jump = AnimationUtils.loadAnimation(this,
				R.anim.hyperspace_jump);

		Animation moveRight = new TranslateAnimation(Animation.ABSOLUTE, 0.0f,
				Animation.RELATIVE_TO_PARENT, toXDelta, Animation.ABSOLUTE, 0.0f,
				Animation.ABSOLUTE, 0.0f);

		moveRight.setDuration(jump.getDuration());

		AnimationSet set = new AnimationSet(false);

		set.addAnimation(jump);
		set.addAnimation(moveRight);

		return set;

	}

	@Override
	protected void onResume() {
		super.onResume();

		// Initialised again here because the activity can resume without a new onCreate.
		App.init(this.getApplicationContext());

		// Listens for two actions, more images available and image votes updated, both handled by
		// UpdateReceiver.
		IntentFilter mIntentFilter = new IntentFilter(
				"com.zalvarex.memedroid.moreimagesavailable");
		mIntentFilter.addAction("com.zalvarex.memedroid.updateimgvotes");
		this.registerReceiver(updateReceiver, mIntentFilter);

		this.findViewById(R.id.titleRow).setVisibility(View.VISIBLE);

		// Preferences are reloaded before the sensitivity is read, so a changed value applies from
		// each resume.
		Prefs.load();
		swipeSensitivity = Prefs.getSwipeSensitivity();

		if (App.shouldFinish()) {
			finish();
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		this.findViewById(R.id.titleRow).setVisibility(View.VISIBLE);

		// Unregistering a receiver that was never registered throws IllegalArgumentException. This
		// call therefore relies on onResume having run first.
		unregisterReceiver(updateReceiver);

		App.pause();
	}

	private void showImageUnavailable() {
		AlertDialog ad = new AlertDialog.Builder(this)
				.setMessage(R.string.errors_image_unavailable_text)
				.setNeutralButton(android.R.string.ok, null)
				.setTitle(R.string.errors_image_unavailable_title).create();

		ad.show();
	}

	/**
	 * Needs a network connection, then a logged-in user. If not logged in, the VoteRunnable is
	 * handed to the login dialog rather than run. If offline, only a toast is shown and nothing is
	 * sent.
	 */
	protected final void vote(boolean positive) {

		this.toggleHeaderTask.run();

		Runnable onClickFavourite = new VoteRunnable(this,positive);

		if (Connectivity.isConnected(App.appContext)) {
			if (App.getUser().isLoggedIn()) {
				onClickFavourite.run();
			} else {
				MyAccountUI.createLoginDialog(this, onClickFavourite,true,false,true).show();
			}
		} else {
			// Duration 0 is Toast.LENGTH_SHORT.
			Toast.makeText(this,
					getString(R.string.vote_error_vote_offline), 0).show();
		}
	}

	/**
	 * The navigator moves before EmptyStoreRunnable runs, so the runnable sees the new position;
	 * nextImage follows the same order.
	 */
	public void previousImage() {
		ImageNavigator.getInstance().previous();

		new EmptyStoreRunnable(this).run();
	}

	public void nextImage() {
		ImageNavigator.getInstance().next();
		new EmptyStoreRunnable(this).run();
	}

	public final void showMessage(int resId) {
		TextView textView = ((TextView) this.findViewById(R.id.gallery_message));
		textView.setText(resId);
		textView.setVisibility(View.VISIBLE);
	}

	public final void hideMessage() {
		((TextView) this.findViewById(R.id.gallery_message))
				.setVisibility(View.GONE);
	}

	/**
	 * Clears the current picture and makes the background transparent while the progress bar is
	 * shown. hideImageLoading undoes this with a black background.
	 */
	public final void showImageLoading() {

		MultiTouchImageView image = (MultiTouchImageView) this
				.findViewById(R.id.main_image);
		image.setImageDrawable(null);
		image.setBackgroundColor(Color.TRANSPARENT);
		((ProgressBar) this.findViewById(R.id.image_loading_progress))
				.setVisibility(View.VISIBLE);

	}

	public final void hideImageLoading() {
		((ProgressBar) this.findViewById(R.id.image_loading_progress))
				.setVisibility(View.GONE);
		MultiTouchImageView image = (MultiTouchImageView) this
				.findViewById(R.id.main_image);
		image.setBackgroundColor(Color.BLACK);
	}

	Handler mainHandler = new Handler();

	protected void onGalleryReady() {
	}

	protected void onGalleryEmpty() {
	}

	Runnable hideHeaderTask = new HideHeaderTask(this);

	/**
	 * Only acts when the header is visible, so repeated calls do not restart the slide.
	 */
	protected final void hideHeader() {

		final View headWrapperView = this.findViewById(R.id.headwrapper);

		if (headWrapperView.getVisibility() == View.VISIBLE) {

			// Slides from its place up by its own height, for example 0 to -60 px for a 60 px
			// header. The same animation object runs on the main image so both move together.
			TranslateAnimation headWrapperAnim = new TranslateAnimation(0,
					0, 0, -headWrapperView.getHeight());
			headWrapperAnim.setDuration(400);
			// Without fill-after, both views return to their laid-out place when the animation
			// ends. Any further change is left to HideHeaderAnimationListener.
			headWrapperAnim.setFillAfter(false);
			headWrapperAnim
					.setAnimationListener(new HideHeaderAnimationListener(this));

			headWrapperView.startAnimation(headWrapperAnim);
			this.findViewById(R.id.main_image)
					.startAnimation(headWrapperAnim);
		}

	}

	protected final void hideHeaderImmediately() {
		this.findViewById(R.id.headwrapper).setVisibility(View.GONE);
	}

	/**
	 * The header is made visible before the animation starts, so it is drawn while sliding from
	 * -height down to 0. The main image shares the animation and moves with it.
	 */
	protected final void showHeader() {
		final View headWrapperView = this.findViewById(R.id.headwrapper);

		TranslateAnimation headWrapperAnim = new TranslateAnimation(0, 0,
				-headWrapperView.getHeight(), 0);
		headWrapperAnim.setDuration(400);
		headWrapperAnim.setFillAfter(false);

		this.findViewById(R.id.headwrapper).setVisibility(View.VISIBLE);

		this.findViewById(R.id.headwrapper).startAnimation(headWrapperAnim);
		this.findViewById(R.id.main_image).startAnimation(headWrapperAnim);

	}

	Runnable toggleHeaderTask = new ToggleHeaderTask(this);

	protected long lastTrollMove = 0;

	/**
	 * Each animation is cleared before hiding the button, because a view with a running animation
	 * is still drawn even when INVISIBLE. Turning clickable off disables the button's own click
	 * handling.
	 */
	private void hideVoteButtons() {

		this.findViewById(R.id.redbutton).clearAnimation();
		this.findViewById(R.id.redbutton).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.redbutton).setClickable(false);
		this.findViewById(R.id.greenbutton).clearAnimation();
		this.findViewById(R.id.greenbutton).setVisibility(View.INVISIBLE);
		this.findViewById(R.id.greenbutton).setClickable(false);

	}

	/**
	 * Only marks images for logged-in users. An image already visited is left untouched, so
	 * setVisited(true) runs at most once per image.
	 */
	public static void markVisited(GalleryImage current) {

		if (App.getUser().isLoggedIn()) {
			if (!current.isVisited()) {
				if (App.debug)
					Log.d("Memedroid2", "New image visited updating");
				current.setVisited(true);
			}
		} else {
			if (App.debug)
				Log.d("Memedroid2", "Ignoring image unvisited: user isnt logged");

		}

	}

	/**
	 * Vote data is shown only for a non-null, available image. Otherwise showVotes(null) hides the
	 * vote buttons and blanks the labels.
	 */
	public void updateImageState(GalleryImage current) {

		if (current != null && current.isAvailable()) {
			this.showVotes(current);
		} else {
			this.showVotes(null);
		}

		// At the first image the previous button is hidden and made unclickable; at the last image
		// the next button is handled the same way. Elsewhere both are restored.
		if (ImageNavigator.getInstance().isFirst()) {
			this.findViewById(R.id.prev_button).setVisibility(View.INVISIBLE);
			this.findViewById(R.id.prev_button).setClickable(false);
		} else {
			this.findViewById(R.id.prev_button).setVisibility(View.VISIBLE);
			this.findViewById(R.id.prev_button).setClickable(true);
		}
		if (ImageNavigator.getInstance().isLast()) {

			this.findViewById(R.id.next_button).setVisibility(View.INVISIBLE);
			this.findViewById(R.id.next_button).setClickable(false);
		} else {
			this.findViewById(R.id.next_button).setVisibility(View.VISIBLE);
			this.findViewById(R.id.next_button).setClickable(true);
		}
	}

	/**
	 * The vote percent is a fraction that drives both the label colour, through VoteColors, and
	 * the text. The vote buttons appear only while the user has not voted on the image.
	 */
	public final void showVotes(GalleryImage image) {

		TextView votesPercent = (TextView) this
				.findViewById(R.id.votes_label_percent);
		TextView votesTotal = (TextView) this
				.findViewById(R.id.votes_label_total);

		if (image != null) {

			votesPercent.setTextColor(VoteColors.getColor(image
					.getVotePercent()));
			// Truncates rather than rounds: a percent of 0.738 gives (int) 73.8 = 73, shown as
			// "73%". A vote count of 42 is shown as "(42)".
			votesPercent.setText((int) (100 * image.getVotePercent()) + "%");
			votesTotal.setText("(" + image.getVoteCount() + ")");

			if (image.isVoted()) {

				hideVoteButtons();


			} else {
				this.findViewById(R.id.greenbutton).clearAnimation();
				this.findViewById(R.id.greenbutton).setVisibility(View.VISIBLE);
				this.findViewById(R.id.greenbutton).setClickable(true);

				this.findViewById(R.id.redbutton).clearAnimation();
				this.findViewById(R.id.redbutton).setVisibility(View.VISIBLE);
				this.findViewById(R.id.redbutton).setClickable(true);
			}
		} else {
			hideVoteButtons();
			votesPercent.setTextColor(Color.WHITE);
			votesPercent.setText("");
			votesTotal.setText("");
		}
	}

	Runnable trollMoveTask = new TrollMoveTask(this);

	boolean trollVisible = false;

	/**
	 * Records event code 1300 with a count of 1 through FilterRepository.
	 */
	protected void trackEvent() {
		FilterRepository.getInstance().trackEvent(1300,
				1, true, true, false);
	}

	/**
	 * nextInt(100) returns 0 to 99, and subtracting 1 is negative only for 0. One draw in 100
	 * returns the troll drawable; the other 99 return -1, which moveTroll treats as no troll.
	 */
	protected int pickTrollImage() {

		// Roughly one chance in a hundred of showing the troll
		if (random.nextInt(100) - 1 < 0) {
			return R.drawable.trollface;
		}
		return -1;

	}

	/**
	 * Throttled to one attempt every 2000 ms. A successful roll places the troll at a random spot
	 * inside mainholder, above the move buttons, makes it clickable and schedules trollMoveTask.
	 */
	protected final void moveTroll() {

		long now = new Date().getTime();

		if (now - lastTrollMove < 2000) {
			return;
		}

		// The timestamp is updated before the roll, so a failed roll also uses up the two-second
		// window.
		lastTrollMove = now;

		int newTroll = pickTrollImage();
		if (newTroll == -1) {
			return;
		}

		if (App.debug)
			Log.d("Memedroid2", "Move the troll!");

		RelativeLayout mainHolder = findViewById(R.id.mainholder);

		if (mainHolder == null) {
			return;
		}

		ImageView trollView = this.findViewById(R.id.catchthetroll);

		View buttonsView = this.findViewById(R.id.main_move_buttons);

		if (trollView == null || buttonsView == null) {
			return;
		}

		trollView.setImageResource(newTroll);

		if (App.debug)
			Log.d("Memedroid2", mainHolder.getHeight() + ","
					+ trollView.getHeight() + "," + buttonsView.getHeight());

		// The left margin is uniform in [0, holder width - troll width). For example, a 480 px
		// holder and a 100 px troll give 0 to 379.
		int maxX = (int) ((mainHolder.getWidth() - trollView.getWidth()) * random
				.nextDouble());
		// The vertical range also subtracts the buttons' height, so the troll stays above the move
		// buttons.
		int maxY = (int) ((mainHolder.getHeight() - trollView.getHeight() - buttonsView
				.getHeight()) * random.nextDouble());

		if (App.debug)
			Log.d("Memedroid2", "Position for troll generated");

		RelativeLayout.LayoutParams trollParams = (RelativeLayout.LayoutParams) trollView
				.getLayoutParams();

		trollParams.leftMargin = maxX;
		trollParams.topMargin = maxY;

		if (App.debug)
			Log.d("Memedroid2", "Moving troll tox=" + maxX + " toY" + maxY);

		trollView.setLayoutParams(trollParams);

		trollView.setVisibility(View.VISIBLE);

		trollView.setOnClickListener(new TrollClickListener(this));

		// trollMoveTask runs on uiHandler one second after the troll appears.
		uiHandler.postDelayed(trollMoveTask, 1000);
	}

	/**
	 * Adds the comments item with id 1, and the debug item with id 11 only in debug builds. It
	 * then installs LayoutFactory on the activity's inflater, so later inflations through it pass
	 * the factory.
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {

		menu.add(Menu.NONE, 1, Menu.NONE,
				this.getString(R.string.menu_comments)).setIcon(
				R.drawable.cerealguyico);

		if (App.debug)
			menu.add(Menu.NONE, 11, Menu.NONE,
					"Show Debug info").setIcon(
					android.R.drawable.ic_menu_search);

		getLayoutInflater().setFactory(new LayoutFactory(this));

		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		return super.onPrepareOptionsMenu(menu);

	}

	/**
	 * Returns its result through toReturn, which InflateParser fills. If inflation throws
	 * InflateException, the exception is swallowed and toReturn keeps whatever it held before.
	 */
	static void inflateView(final String view, final AttributeSet attrs,
			final LayoutInflater inflater, final View[] toReturn) {
		try {
			inflater.inflate(new InflateParser(toReturn, inflater, view, attrs),
					null, false);
		} catch (InflateException ex) {

		}
	}

	/**
	 * Maps menu ids to actions and returns false for unknown ids, so the framework can keep
	 * handling them. Ids 4, 5 and 8 all close the activity.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean handled = true;

		switch (item.getItemId()) {

		case 1:
			if (!busy && !imageUnavailable) {

				GalleryImage image = ImageNavigator.getInstance().getCurrent();

				if (imageUnavailable) {
					showImageUnavailable();
				} else if (image != null) {
					Intent intent = new Intent(this,
							CommentExplorerUI.class);
					intent.putExtra("imageid",
							ImageNavigator.getInstance().getCurrent()
									.getId());
					this.startActivity(intent);
				} else {
					// No current image means the gallery is empty, so a dialog explains this
					// instead of opening comments.
					new AlertDialog.Builder(this).setMessage(
							R.string.errors_empty_gallery_text).setTitle(
							R.string.errors_empty_gallery_titte).setNeutralButton(
							android.R.string.ok, null).show();
				}
			}
			break;


		case 2:
			this.startActivity(new Intent(this, TopGalleryUI.class));
			break;
		case 3:
			this.startActivity(new Intent(this, MyAccountUI.class));
			break;
		case 4:
		case 5:
		case 8:
			finish();
			break;
		// Premium users run PremiumRunnable, straight away if logged in or through the login
		// dialog otherwise. Non-premium users get the premium dialog from App.
		case 6:

			if (App.isPremium()) {

				Runnable onClickFavourite = new PremiumRunnable(this);

				if (App.getUser().isLoggedIn()) {
					onClickFavourite.run();
				} else {
					MyAccountUI.createLoginDialog(this, onClickFavourite,false,true,false).show();
				}

			} else {

				Dialog dialog = App.createPremiumDialog(this);

				dialog.show();
			}
			break;

		// Same gating as id 6, but with AccountRunnable and different login dialog flags.
		case 7:

			if (App.isPremium()) {

				Runnable onClickFavourite = new AccountRunnable(this);

				if (App.getUser().isLoggedIn()) {
					onClickFavourite.run();
				} else {
					MyAccountUI.createLoginDialog(this, onClickFavourite,true,false,false).show();
				}
			} else {
				App.createPremiumDialog(this).show();
			}
			break;

		case 11:

			// Even if id 11 arrives, the debug info is only shown in debug builds.
			if (App.debug) {
				ImageNavigator.getInstance().showDebugInfo(this);
			}
			break;
		default:
			handled = false;
		}

		return handled;
	}

	/**
	 * The spinner lists the report_reasons array. ReportSendListener gets the spinner and the text
	 * field so it can read the choice and explanation when Send is pressed. Cancel just dismisses
	 * the dialog.
	 */
	protected final void showReportDialog() {

		AlertDialog.Builder reportDialog = new AlertDialog.Builder(this);

		View reportView = this.getLayoutInflater().inflate(
				R.layout.reportdialog, null, false);

		Spinner reportSpinner = (Spinner) reportView
				.findViewById(R.id.report_spinner);

		EditText otherReasonET = (EditText) reportView
				.findViewById(R.id.report_explain_et);

		ArrayAdapter<CharSequence> adapter = ArrayAdapter.createFromResource(
				this, R.array.report_reasons,
				android.R.layout.simple_spinner_item);
		adapter
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);

		reportSpinner.setAdapter(adapter);

		reportDialog
				.setView(reportView)
				.setTitle(R.string.image_report_title)
				.setPositiveButton(R.string.send,
						new ReportSendListener(this,reportSpinner,otherReasonET))
				.setNegativeButton(R.string.cancel, null);

		reportDialog.show();

	}

	/**
	 * Dialog 1 is the long-press action menu built by ActionMenu; any other id falls back to the
	 * platform. Dialogs created here are kept by the activity and reused by later showDialog calls
	 * with the same id.
	 */
	protected Dialog onCreateDialog(int id) {

		Dialog prepared = null;

		if (id == 1) {
			prepared = actionMenu.createDialog();
		} else {
			prepared = super.onCreateDialog(id);
		}

		return prepared;
	}

	/**
	 * Returning false leaves the event to the view's own handling.
	 */
	@Override
	public boolean onTouch(View arg0, MotionEvent arg1) {
		return false;
	}

	/**
	 * A horizontal fling of more than 150 px changes image: a leftward drag calls previousImage
	 * and a rightward drag calls nextImage. It also needs little vertical drift and a velocity
	 * above a threshold. Any exception is caught, and the method always returns false.
	 */
	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		try {
			if (swipeSensitivity > 0) {
				if (displayDensity < 0) {

					DisplayMetrics dm = new DisplayMetrics();
					this.getWindowManager().getDefaultDisplay().getMetrics(dm);

					displayDensity = dm.densityDpi;
				}

				// Flings that drift more than 250 px vertically are ignored.
				if (Math.abs(e1.getY() - e2.getY()) > 250) {
					return false;

				}

				// The velocity threshold is sensitivity times dpi, clamped to 250 to 600. For
				// example, 12 × 160 = 1920 is capped to 600, and 1 × 120 = 120 is raised to 250.
				if (e1.getX() - e2.getX() > 150
						&& Math.abs(velocityX) > Math.min(
								Math.max(swipeSensitivity * displayDensity, 250), 600)) {
					this.previousImage();
				}  else if (e2.getX() - e1.getX() > 150
						&& Math.abs(velocityX) > Math.min(
								Math.max(swipeSensitivity * displayDensity, 250), 600)) {
					this.nextImage();
				}

			}
		} catch (Exception e) {
		}

		return false;

	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {

		MultiTouchImageView image = (MultiTouchImageView) AbstractGalleryUI.this
				.findViewById(R.id.main_image);

		// Every event goes to the image's handleTouch first, then to the gesture detector, whose
		// result is returned.
		image.handleTouch(event);

		return this.gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

		if (App.debug)
			Log.d("Memedroid", "SHOW PRESS");
	}

	/**
	 * A single tap toggles the header.
	 */
	@Override
	public boolean onSingleTapUp(MotionEvent e) {

		if (App.debug)
			Log.d("Memedroid", "TAP_EVENT");
		this.toggleHeaderTask.run();
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {
		return false;
	}

	/**
	 * Does nothing while busy. Otherwise it shows the unavailable dialog or the action menu dialog
	 * 1.
	 */
	@Override
	public void onLongPress(MotionEvent e) {

		if (App.debug)
			Log.d("Memedroid", "LONG_TAP_EVENT");

		if (!busy) {

			if (imageUnavailable) {
				showImageUnavailable();
			} else {
				showDialog(1);
			}

		}
	}

}
