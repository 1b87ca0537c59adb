/*
 * Shows the account screen, with login, logout, registration, password change and
 * offline-preference controls built on the shared App account and stored Prefs. The activity
 * inflates the login layout, wires click listeners in initViews, and refreshes which controls are
 * visible from the login state whenever it resumes or the configuration changes. Its static
 * helpers validate and submit registrations, run logins, and build the register, login and
 * offline-preference dialogs and views, so other screens can reuse them without this activity.
 * Passwords sent to ServerClient are always salted hashes.
 */
package com.zalvarex.memedroid.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputType;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.InflateException;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zalvarex.common.device.DeviceInfo;
import com.zalvarex.common.text.StringTools;
import com.zalvarex.memedroid.Account;
import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.services.Prefs;
import com.zalvarex.memedroid.services.ServerClient;

import java.util.regex.Pattern;

public class MyAccountUI extends Activity {
	boolean loginInProgress=false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The context is stored in App before initViews, which reads the account's username and
		// the stored remember-login flag.
		setContentView(R.layout.login);
		App.setContext(getApplicationContext());
		this.initViews();
        
	}
	
	@Override
	public void onConfigurationChanged(final Configuration newConfig) {
	    super.onConfigurationChanged(newConfig);
	    // Setting the layout again replaces every view, so all listeners must be attached again
	    // and the login state re-applied, or the new views would show their layout defaults.
	    setContentView(R.layout.login);
	    this.initViews();
	    this.updateLoginState();
	}
	



	
	@Override
	public void onDestroy () {
		// The onDestroy entry is logged only in debug builds; both branches still call the
		// superclass.
		if (!App.DEBUG) {
			super.onDestroy();
			return;
		}
		Log.d("Memedroid","onDestroy");
		
		super.onDestroy();
	}
	@Override
    protected void onPause() {
        super.onPause();
        App.saveState();
        
    }

	
	@Override
	protected void onResume() {
		super.onResume();
		this.updateLoginState();
    	App.setContext(getApplicationContext());
    	// The login state and context are refreshed first; the activity then closes itself
    	// whenever App reports that the app should finish.
    	if (App.shouldFinish()) {
    		this.finish();
    		return;
    	}
    	
    }
	/**
	 * Fills one reusable menu-element layout, setting its text child from a string resource and
	 * its image child from a drawable.
	 */
	private static void setMenuElement(View menuElement, int contentId,int image) {
		((TextView)menuElement.findViewById(R.id.menu_element_text)).setText(contentId);
		((ImageView)menuElement.findViewById(R.id.menu_element_image)).setImageResource(image);
		
	}
	/**
	 * Fills the entries from the current account and prefs, then gives each button its own
	 * listener, each built with this activity.
	 */
	private void initViews() {
		((TextView)findViewById(R.id.loggin_status_before_login)).setText(R.string.login_subtitle_greeting);
		((EditText)findViewById(R.id.login_user_entry)).setText(App.getAccount().getUsername());
        ((CheckBox)findViewById(R.id.login_remember_checkbox)).setChecked(Prefs.load().isRememberLogin());
		findViewById(R.id.login_button_login).setOnClickListener(new LoginClickListener(this));
		
        View element = findViewById(R.id.login_logout_button);
        MyAccountUI.setMenuElement(element,R.string.login_logout,R.drawable.logout_button);
        element.setOnClickListener(new LogoutClickListener(this));
		findViewById(R.id.login_button_register).setOnClickListener(new RegisterClickListener(this));
        element = findViewById(R.id.login_changepass_button);
        MyAccountUI.setMenuElement(element,R.string.login_change_password,R.drawable.changepass_button);
        element.setOnClickListener(new ChangePassClickListener(this));

		
		findViewById(R.id.login_forgotpass_button).setOnClickListener(new ForgotPassClickListener(this));
		
		// The remember checkbox is looked up again so its listener can receive both the activity
		// and the checkbox itself.
		CheckBox b =  (CheckBox) findViewById(R.id.login_remember_checkbox);

		b.setOnClickListener(new RememberCheckListener(this,b));
		
        element = findViewById(R.id.login_achievements_button);
        MyAccountUI.setMenuElement(element,R.string.account_achievements,R.drawable.achievements_button);
        element.setOnClickListener(new AchievementsClickListener(this));
        element = findViewById(R.id.login_stats_button);
        MyAccountUI.setMenuElement(element,R.string.account_stats,R.drawable.stats_button);
        element.setOnClickListener(new StatsClickListener(this));
		
		
	}
	/**
	 * When logged in, the username is shown and the login menu is hidden; when logged out, the
	 * menu is shown again.
	 */
	final void updateLoginState() {
		if (App.getAccount().isLoggedIn()) {
			((TextView)findViewById(R.id.login_status_login)).setText(App.getAccount().getUsername());
			findViewById(R.id.login_menu).setVisibility(View.GONE);
		}
		else {
			findViewById(R.id.login_menu).setVisibility(View.VISIBLE);
		}
	}
	
	/**
	 * Checks run in a fixed order and the first one that fails returns its code: 1009 when the
	 * emails differ, 1005 when the passwords differ, 1006 when the password equals the username, 6
	 * for a bad username, 1008 for a short password and 1007 for a bad email. The server is
	 * contacted only when every check passes, and its code is returned unchanged.
	 */
	static public int validateRegistration(String user, String password, String passwordConfirm, String email, String confirmEmail) {
		Pattern regex;
		if (!email.equals(confirmEmail)) {
			return 1009;
			
		}
		if (!password.equals(passwordConfirm))  {
			return 1005;
		}
		if (password.equals(user)) {
			return 1006;
		}
        // Usernames need at least three characters, each a letter, digit, dot, underscore or
        // hyphen: "ab" fails, while "a.b" passes.
        regex = Pattern.compile("[a-zA-Z0-9._-]{3,}");
        if(!regex.matcher(user).matches()){
        	return 6;
        }
        // Length is checked after the match checks, so "abcd" entered in both password fields with
        // matching emails returns 1008.
        if (password.length()<5) {
        	return 1008;
        }
        if (!StringTools.isValidEmail(email))
        {
        	return 1007;
        }
        // The password goes to the server only as a salted hash, together with the email and the
        // device's client id.
        int result = ServerClient.register(user,StringTools.saltedHash(password, "PASSWORD_SALT"),email,DeviceInfo.getClientId());
        if (App.DEBUG) Log.d("Memedroid","Response to register ="+result);
        return result;
	}

	/**
	 * The credentials are written into the shared Account before getLoginResult runs. Code 0 gives
	 * null, meaning success; 5 and 13 give their specific messages; any other code is reported as
	 * a connection problem.
	 */
	static public String performLogin(String user, String pass) {
		Account account = App.getAccount();
		account.setUsername(user);
		account.setPassword(pass);
		int loginMsgId=0;
		switch (account.getLoginResult()) {
			case 5:
				loginMsgId= R.string.login_wrong_auth;
				break;
			case 13:
				loginMsgId= R.string.login_user_not_found;
				break;
			case 0: {
				loginMsgId= 0;
				break;
			}
			default:
			{
				loginMsgId= R.string.login_no_connection;
			};
		}
		String message = null;
		if (loginMsgId !=0) {
			
			// This method is static, so it reads strings through App.context and depends on the
			// context having been stored already.
			message = App.context.getString(loginMsgId); 
		}
		return message;
		
	}
	
	/**
	 * Returns a message to show in every case. A mismatched confirmation is rejected locally,
	 * without contacting the server.
	 */
	final public String changePassword(String user, String currentPass, String newPass, String confirmNewPass) {
		String message = null;
		if (!newPass.equals(confirmNewPass)) {
			message = this.getString(R.string.register_different_passwords);
		}
		else {
			// Both passwords are hashed with the same salt used at registration, so the server can
			// compare them with the stored hash.
			int value = ServerClient.changePassword(user, StringTools.saltedHash(currentPass,"PASSWORD_SALT"), StringTools.saltedHash(newPass,"PASSWORD_SALT"));
			if (App.DEBUG) Log.d("Memedroid","Server response for changing pass="+value);
			switch (value) {
			case 0: {
				// On success, the account's password is updated before the session is refreshed,
				// so the refresh uses the new credentials.
				App.getAccount().setPassword(newPass);
				App.getAccount().refreshSession();
				message =this.getString(R.string.login_password_changed);
				break;
				} 
			case 5: {
				message= this.getString(R.string.login_wrong_pass);
				break;
			}
			case 13: {
				message= this.getString(R.string.login_user_not_found);
				break;
			}

			default: {
				// Unknown codes are appended to the message, so a response of 7 ends with " (7)".
				message = this.getString(R.string.register_server_connection_error) + " ("+value+")";
			}
			}
		}
		return message;
	}
	
	/**
	 * The register listener receives the inflated view so that it can read the form fields when
	 * the positive button is pressed.
	 */
	static public AlertDialog createRegisterDialog(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		final View dialogView = activity.getLayoutInflater().inflate(R.layout.register, null,false);
		builder.setTitle(activity.getString(R.string.login_register_title));
		builder.setView(dialogView);
		builder.setPositiveButton(activity.getString(R.string.register), new RegisterDialogListener(activity, dialogView));
		builder.setNegativeButton(activity.getString(R.string.cancel), new CancelListener());
		return builder.create();
		
	}

	/**
	 * Builds a login dialog whose user field is prefilled from the account. The positive button
	 * passes the runnable and the three flags on to the login listener, the neutral button opens
	 * registration, and cancel only dismisses the dialog.
	 */
	static public AlertDialog createLoginDialog(final Activity activity, Runnable r, boolean close, boolean cancelButton, boolean allowRegistration) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		
		// Inflate and set the layout for the dialog
		// Pass null as the parent view because its going in the dialog layout
		final View dialogView = activity.getLayoutInflater().inflate(R.layout.logindialog, null,false);
		((EditText)dialogView.findViewById(R.id.fieldUser)).setText(App.getAccount().getUsername());
		builder.setTitle(activity.getString(R.string.login_login_needed_for_that_title)).setView(dialogView).
		setPositiveButton(R.string.login_login, new LoginDialogListener(activity, dialogView, close, cancelButton, allowRegistration, r));
		builder.setNeutralButton(R.string.register, new OpenRegisterListener(activity));
		builder.setNegativeButton(android.R.string.cancel, null);
		return builder.create();
		
	}
	
	static public View createOfflinePreferencesView(Activity activity, String title) {
		View view = activity.getLayoutInflater().inflate(R.layout.offlinepreferences, null,false);
		TextView tv = view.findViewById(R.id.offline_pref_header);
		// The header stays in its layout state unless a title is given; then it is shown in white.
		if (title != null) {
			tv.setTextColor(Color.WHITE);
			tv.setVisibility(View.VISIBLE);
				tv.setText(title);

		}
		((RadioGroup)view.findViewById(R.id.rgOfflinePref)).setOnCheckedChangeListener(new OfflinePrefChangeListener());
		RadioButton rb1 = view.findViewById(R.id.offline_always_ask);
		RadioButton rb2 = view.findViewById(R.id.offline_dont_ask_over_wifi);
		RadioButton rb3 = view.findViewById(R.id.offline_never_ask_and_download);
		RadioButton rb4 = view.findViewById(R.id.offline_never_ask_manual);
		rb1.setTextColor(Color.WHITE);
		rb2.setTextColor(Color.WHITE);
		rb3.setTextColor(Color.WHITE);
		rb4.setTextColor(Color.WHITE);
		Prefs prefs = Prefs.load();
		// Offline policies 0 to 3 select the four buttons in order; any other value leaves none of
		// them checked.
		switch (prefs.getOfflinePolicy()) {
			case 0: {
				rb1.setChecked(true);
				break;
			}
			case 1: {
				rb2.setChecked(true);
				break;
			}
			case 2: {
				rb3.setChecked(true);
				break;
			}
			case 3: {
				rb4.setChecked(true);
				break;
			}
		}
		// When offline mode is not allowed, the view is still returned, but as GONE.
		if (App.isOfflineAllowed()) {
			view.setVisibility(View.VISIBLE);
		}
		else {
			view.setVisibility(View.GONE);
		}
		return view;
		
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		
		// Install a custom factory on the layout inflater.
		getLayoutInflater().setFactory(new LayoutFactory(this));

		return true;
    }
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// The menu is rebuilt each time it opens, so the resend-mail item, id 1, appears only
		// while logged out.
		menu.clear();
		if (!App.getAccount().isLoggedIn()) {
			menu.add(0,1,0,this.getString(R.string.account_resend_mail)).setIcon(R.drawable.resend_icon);
		}
		
		return super.onPrepareOptionsMenu(menu);

	}
	/**
	 * Inflates through a PreloadParser that is given the cache array; an InflateException is
	 * swallowed and simply ends the method.
	 */
	static void preloadLayout(String tag, AttributeSet attrs, LayoutInflater li, View[] cache) {
		try  {
			li.inflate(new PreloadParser(cache,li,tag,attrs), null, false);
		}
		catch (InflateException re) {
			return;
		}
    	
	}
	
	protected final void showResendMailDialog() {
	    final EditText mailText = new EditText(this);
	    mailText.setGravity(Gravity.RIGHT);
	    mailText.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	    mailText.setInputType(InputType.TYPE_CLASS_TEXT|
	    		InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS);
	    float scale = this.getResources().getDisplayMetrics().density;
	    // Converts 16 dp to pixels, rounding to the nearest value: at density 2.0 this gives 32
	    // px, and at 1.5 it gives 24 px.
	    int pixels = (int) (16 * scale + 0.5f);
	    LinearLayout container = new LinearLayout(this);
	    container.setPadding(pixels,pixels,pixels,pixels);
	    container.addView(mailText);
	    container.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
	    new AlertDialog.Builder(this)
	    	.setView(container)
	    	.setTitle(R.string.account_resend_mail_ask_mail_text)
	    	.setNegativeButton(R.string.cancel,null)
			.setPositiveButton(R.string.send,new SendMailListener(this,mailText))
			.show();
	}

	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		
        // Only id 1 is handled here; any other item returns false.
        switch (item.getItemId()) {
	        case 1:
	        	this.showResendMailDialog();
	        	return true;
        }
		
		return false;
	}

	
	
}
