/*
 * Main menu with four navigation buttons, a login status line and an options menu. Back must be
 * pressed twice to leave. The first press sets exitPending, posts exitTask to run after 2000 ms
 * and shows a toast. A second press while exitPending is still set runs exitTask, calls App.exit
 * and finishes. onResume refreshes the login line, schedules tasks when scheduling is enabled, and
 * ends the whole process once App.isExiting reports true. The static visible flag is true from
 * setupButtons until onDestroy.
 */
package com.zalvarex.memedroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.InflateException;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.ImageNavigator;
import com.zalvarex.memedroid.R;
import com.zalvarex.scheduling.TaskScheduler;

public class MainMenuUI extends Activity{
	/**
	 * Set by the first Back press. The static resetExitPending clears it.
	 */
	boolean exitPending = false;
	Toast exitToast = null;
	/**
	 * Static, so it is shared by every instance of this screen rather than kept per activity.
	 */
	private static boolean visible = false;

	Handler exitHandler = new Handler();
	Runnable exitTask = new ExitResetRunnable(this); 

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mainmenu);
		
		App.init(getApplicationContext());
		
		setupButtons();
	}

	@Override
	protected void onResume() {
		super.onResume();
		App.init(getApplicationContext());
		
		updateLoginStatus();
		// Both tasks are scheduled again on every resume while scheduling is enabled.
		if(App.isSchedulingEnabled()){
			TaskScheduler.getInstance().schedule(1200, 1, false, false, false);
			TaskScheduler.getInstance().schedule(1500, 100, false, false, false);
		}
		
		// killProcess ends the whole app process, not only this activity, once the exit flag is
		// set.
		if(App.isExiting()){
			finish();
			
			// KILL MEEEEEEE
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		App.onActivityPaused();
	}

	/**
	 * The element's layout must contain views with the ids menu_element_text and
	 * menu_element_image.
	 */
	private static void setMenuElement(View element, int string, int image){
		((TextView) element.findViewById(R.id.menu_element_text)).setText(string);
		((ImageView) element.findViewById(R.id.menu_element_image)).setImageResource(image);
	}

	private void setupButtons(){
		visible = true;

		findViewById(R.id.main_menu_container_login_status).setOnClickListener(new LoginStatusClickListener(this));

		View galleryButton = findViewById(R.id.mm_gallery_button);
		setMenuElement(galleryButton, R.string.gallery, R.drawable.gallery_button);
		galleryButton.setOnClickListener(new GalleryButtonListener(this));

		View favoritesButton = findViewById(R.id.mm_favorites_button);
		setMenuElement(favoritesButton, R.string.favorites, R.drawable.favourites_button);
		favoritesButton.setOnClickListener(new FavoritesButtonListener(this));

		View offlineMode = findViewById(R.id.mm_offline_button);
		setMenuElement(offlineMode, R.string.offline, R.drawable.offline_button);
		offlineMode.setOnClickListener(new OfflineButtonListener(this));

		View topButton = findViewById(R.id.mm_top_button);
		setMenuElement(topButton, R.string.top, R.drawable.top_button);
		topButton.setOnClickListener(new TopButtonListener(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// The new layout has no listeners or status text yet, so the buttons and the login line
		// are set up again.
		setContentView(R.layout.mainmenu);
		setupButtons();
		updateLoginStatus();
	}

	private void updateLoginStatus()
	{
		TextView loggedStatus = findViewById(R.id.loggin_status_before_login);
		TextView loggedLogin = findViewById(R.id.login_status_login);

		if(App.getAccount().isLoggedIn())
		{
			loggedStatus.setText(R.string.mm_logged);
			// The leading space separates the user name from the status label next to it.
			loggedLogin.setText(" " + App.getAccount().getUserName());
		}
		else
		{
			loggedStatus.setText(R.string.mm_not_logged);
			loggedLogin.setText("");
		}
	}

	public void onDestroy(){
		if(App.debug)
			Log.d("Memedroid","onDestroy:Unregistering toastMaker");
		visible = false;
		super.onDestroy();
	}

	static void resetExitPending(MainMenuUI ui){
		ui.exitPending = false;
	}

	static void clearExitToast(MainMenuUI ui){
		ui.exitToast = null;
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean returnValue = false;

		// Back is always consumed here, so the first press never closes the screen.
		if(keyCode == KeyEvent.KEYCODE_BACK)
		{
			if(exitPending)
			{
				// Second press inside the window. The exit task runs at once instead of waiting
				// for the delayed post.
				exitTask.run();
				App.exit();
				finish();
			}
			else
			{
				exitPending = true;
				// Worked example: presses 1.5 s apart find exitPending still true, so the app
				// exits.
				exitHandler.postDelayed(exitTask, 2000);
				exitToast = Toast.makeText(this, R.string.back_for_exit, 2000);
				exitToast.show();
			}
			returnValue = true;
		}
		else
		{
			returnValue = super.onKeyDown(keyCode, event);
		}
		return returnValue;
	}

	static void showNoInternetDialog(MainMenuUI ui)
	{
		new AlertDialog.Builder(ui).setTitle(R.string.you_need_internet_connection_text)
				.setMessage(R.string.you_need_internet_connection_title).setNeutralButton(R.string.ok, null)
				.setCancelable(true).show();
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		getLayoutInflater().setFactory(new MainMenuInflaterFactory(this));
		return true;
	}

	public boolean onPrepareOptionsMenu(Menu menu)
	{
		// Runs before each display of the menu, so the menu is cleared to keep items from piling
		// up.
		menu.clear();

		// Debug builds add three more items, with ids 101, 102 and 3.
		if(App.debug)
		{
			MenuItem item = menu.add(0, 101, 0, "Debug info");
			item.setIcon(android.R.drawable.ic_input_add);
		}
		if(App.debug)
		{
			MenuItem item = menu.add(0, 102, 0, "Crash");
			item.setIcon(android.R.drawable.ic_delete);
		}
		if(App.debug)
		{
			MenuItem item = menu.add(0, 3, 0, "Test");
			item.setIcon(android.R.drawable.ic_menu_close_clear_cancel);
		}
		
		// Ids 1, 2 and 4 are always present and map to the Settings, Account and Ranking screens
		// in onOptionsItemSelected.
		MenuItem item = menu.add(0, 1, 0,R.string.account_settings_tittle);
		item.setIcon( R.drawable.computerguy);

		item = menu.add(0, 2, 0,R.string.menu_account);
		item.setIcon( R.drawable.pokerfaceico);
		
		item = menu.add(0, 4, 0,R.string.ranking);
		item.setIcon( R.drawable.ranking);
		
		return super.onPrepareOptionsMenu(menu);
	}

	public boolean onOptionsItemSelected(MenuItem item) {
		boolean resultado = true;

		switch(item.getItemId()) {
		case 1:
			Intent launchSettings = new Intent(this, PreferencesUI.class);
			startActivity(launchSettings);
			break;
		case 2:
			Intent launchAccount = new Intent(this, MyAccountUI.class);
			startActivity(launchAccount);
			break;
		case 3:
			Toast toast = Toast.makeText(this, "Click", Toast.LENGTH_LONG);
			toast.getView().setOnClickListener(new TestToastClickListener(this));
			break;
		case 4:
			Intent launchRanking = new Intent(this, RankingUI.class);
			startActivity(launchRanking);
			break;
		case 101:
			// Checked again here, so id 101 does nothing outside debug builds.
			if(App.debug)
				ImageNavigator.getInstance().showDebugInfo(this);
			break;
		case 102:
			break;
		default:
			// Returning false leaves unknown ids to other handlers.
			resultado = false;
			break;
		}
		return resultado;
	}

	/**
	 * Inflates through a MainMenuViewParser that writes into result. An InflateException is caught
	 * and ignored, which leaves result as it was.
	 */
	static void inflateSafely(String name, AttributeSet attrs, LayoutInflater inflater, View[] result)
	{
		try {
			inflater.inflate(new MainMenuViewParser(result, inflater, name, attrs), null, false);
		}catch(InflateException e) {
			
		}
	}
}
