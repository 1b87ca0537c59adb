/*
 * The main settings screen. onCreate takes preferences and executors from the app component,
 * builds a HolderState presenter with two BaseDbTasks and inflates preferences_main. It then shows
 * the app version, removes the privacy-consent row and gives each action row a
 * SettingsClickListener code. The chat_communication_settings list gets an IntPrefChangeListener,
 * and it is enabled only if the player holder is playing at creation. Work is then posted through
 * the presenter's dbTask. The fragment listens to shared preferences only between onResume and
 * onPause, and if onlynew was switched on, the next onPause clears the image cache.
 */
package app.settings2;

import app.http.Callback;
import app.dispatch.BaseDbTask;
import app.dispatch.DispatchRunnable;
import app.language.LanguageState;
import app.presenter.HolderState;
import prefs.AppPreferences;
import core.StringResolver;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceCategory;
import android.preference.PreferenceFragment;
import android.webkit.WebSettings;
import android.webkit.WebView;

import app.gallery4.PlayerHolder;
import app.concurrent.MainThreadExecutor;
import app.threading.PostingExecutor;
import app.util2.AppHelper;
import app.util2.DefaultAppHelper;
import app.util3.AnalyticsSession;
import app.util3.MemeUtils;

import com.pelrano.memedroid.framework.App;
import com.pelrano.memedroid.R;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Set when onlynew is turned on, and reset by the next onPause.
   */
  public boolean pendingRestart;

  public HolderState presenter;
  public AppPreferences session;

  public SettingsFragment(){
  }

  public SettingsFragment(int unused){
  }

  /**
   * Builds the dialog but does not show it, so callers call show(). JavaScript and zoom are
   * enabled, and the close button has no listener, so it just dismisses the dialog.
   */
  public final AlertDialog createWebDialog(int title, String url){
    WebView webView = new WebView(this.getActivity());
    webView.loadUrl(url);
    WebSettings settings = webView.getSettings();
    settings.setJavaScriptEnabled(true);
    settings.setSupportZoom(true);
    settings.setBuiltInZoomControls(true);
    // InAppWebViewClient loads followed links inside this WebView.
    webView.setWebViewClient(new InAppWebViewClient());

    return (new AlertDialog.Builder(this.getActivity())).setTitle(title).setView(webView).setPositiveButton(R.string.dialog_button_close, (DialogInterface.OnClickListener)null).create();
  }

  @Override
  public final void onCreate(Bundle savedInstanceState){
    super.onCreate(savedInstanceState);
    app.di2.AppComponent global = App.instance.appComponent;
	this.session=(AppPreferences) global.deviceInfo.get();
	MainThreadExecutor mainExecutor = (MainThreadExecutor) global.databaseProvider.get();
	PostingExecutor postingExecutor = (PostingExecutor) global.sqlCache.get();
    global.getLocaleRepository();

	this.presenter = new HolderState((LanguageState) global.gpsProvider.get(),
			new BaseDbTask((MainThreadExecutor)global.databaseProvider.get(),(PostingExecutor)global.sqlCache.get(), global.getLocaleRepository()),
			new BaseDbTask((MainThreadExecutor)global.databaseProvider.get(),(PostingExecutor)global.sqlCache.get(), global.getLocaleRepository()),((PlayerHolder)global.playerHolder.get()),((StringResolver)global.bluetoothProvider.get()));
    // The presenter reaches this fragment through this field, as the enable check below does.
    this.presenter.fragment=this;
    this.addPreferencesFromResource(R.xml.preferences_main);

    try{

      Context context = this.getActivity();
      // Flag 0 asks for no extra package data, and only versionName is used. The title becomes the
      // app name, a space, then "v" and the versionName.
      PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
      if(info!=null){
        String versionName = info.versionName;
        this.findPreference("version_info").setTitle(this.getString(R.string.app_display_name)+" v"+versionName);
      }
    }catch(PackageManager.NameNotFoundException ignored){
    }

    // The consent row gets a no-op click handler and is then removed from the about category, so
    // it never appears on screen.
    Preference consent = this.findPreference("pref_privacy_consent");
    consent.setOnPreferenceClickListener(new NoOpClickListener());
    ((PreferenceCategory)this.findPreference("about")).removePreference(consent);
    this.findPreference("pref_tos").setOnPreferenceClickListener(new SettingsClickListener(this,4));
    this.findPreference("pref_privacy").setOnPreferenceClickListener(new SettingsClickListener(this,3));
    this.findPreference("share_app").setOnPreferenceClickListener(new SettingsClickListener(this,0));
    this.findPreference("rate_comment").setOnPreferenceClickListener(new SettingsClickListener(this,1));
    this.findPreference("contact_zalvarex").setOnPreferenceClickListener(new SettingsClickListener(this,5));
    // Code 6 has no case of its own in SettingsClickListener, so it reaches the default branch,
    // which opens the language screen.
    this.findPreference("lang_container").setOnPreferenceClickListener(new SettingsClickListener(this,6));
    this.findPreference("autoreload_container").setOnPreferenceClickListener(new SettingsClickListener(this,2));
    ((ListPreference)this.findPreference("chat_communication_settings")).setOnPreferenceChangeListener(new IntPrefChangeListener(this));
    HolderState presenter = this.presenter;
    // The enabled state is decided once here, at creation, and onResume does not check it again.
    if(((PlayerHolder)presenter.playerHolder).isPlaying()){
      ((SettingsFragment)presenter.fragment).findPreference("chat_communication_settings").setEnabled(true);
    }else{
      ((SettingsFragment)presenter.fragment).findPreference("chat_communication_settings").setEnabled(false);
    }
    Callback callback = new Callback(presenter, 23);
    BaseDbTask task = (BaseDbTask) presenter.dbTask;
    // Starts work through the presenter's dbTask, using a DispatchRunnable built with code 5 and a
    // Callback bound to the presenter with code 23.
    task.postToWork(new DispatchRunnable(5, task, callback));
  }

  @Override
  public final void onPause(){
	super.onPause();
	if(pendingRestart){
	  pendingRestart = false;
	  MemeUtils.getInstance(this.getActivity());
	  AnalyticsSession.clearImageCache();
	}

	this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onResume(){
	super.onResume();
	this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	Preference onlyNew = this.findPreference("onlynew");
	// The onlynew box is usable only while the session store is active. Otherwise it is disabled,
	// and both of its summaries show the login-needed text.
	if(((DefaultAppHelper)AppHelper.getInstance(this.getActivity())).getSessionStore().isActive()){
	  onlyNew.setEnabled(true);
	  ((CheckBoxPreference)onlyNew).setSummaryOn(R.string.pref_summary_only_new_on);
	  ((CheckBoxPreference)onlyNew).setSummaryOff(R.string.pref_summary_only_new_off);
	}else{
	  onlyNew.setEnabled(false);
	  ((CheckBoxPreference)onlyNew).setSummaryOn(R.string.pref_summary_login_needed);
	  ((CheckBoxPreference)onlyNew).setSummaryOff(R.string.pref_summary_login_needed);
	}
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sp, String key){
	// Only switching onlynew on sets pendingRestart, while switching it off does not.
	if(key.equals("onlynew")&&sp.getBoolean(key, false)){
	  this.pendingRestart = true;
	}
  }

  public static final int defaultValue = 0;
}
