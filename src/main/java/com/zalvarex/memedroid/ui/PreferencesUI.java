/*
 * Runs the settings screen from the preferences XML, attaching click and change listeners to each
 * named preference. Changes to shared preferences are only handled while the screen is resumed,
 * when they refresh summaries or reset gallery state. A broadcast receiver registered over the
 * same period keeps the store progress bar current. Each resume re-applies every summary and the
 * login-dependent state of the hide-visited option.
 */
package com.zalvarex.memedroid.ui;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceActivity;
import android.util.Log;

import com.zalvarex.memedroid.App;
import com.zalvarex.memedroid.GalleryNavigator;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.Settings;
import com.zalvarex.memedroid.DownloadStore;
import com.zalvarex.memedroid.services.Prefs;

public class PreferencesUI extends PreferenceActivity implements SharedPreferences.OnSharedPreferenceChangeListener {
	/**
	 * The receiver is created in an instance initializer, registered in onResume and unregistered
	 * in onPause.
	 */
	BroadcastReceiver updateReceiver;
	{
		updateReceiver = new UpdateReceiver(this); 
	}
	private final String supportEmail = "contact@mail.example";
	
	private final String contactName ="Contact (Memedroid)";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
    	App.setContext(getApplicationContext());


        // The preferences are loaded before any findPreference call, which would find nothing
        // without them.
        addPreferencesFromResource(R.xml.preferences);

        findPreference("rate_comment").setOnPreferenceClickListener(new RateClickListener(this));
        findPreference("share_app").setOnPreferenceClickListener(new ShareClickListener(this));
		findPreference("contact_zalvarex").setOnPreferenceClickListener(new ContactClickListener(this));
		findPreference("empty_store").setOnPreferenceClickListener(new EmptyStoreClickListener(this));
		
		OfflineToggleListener offlineToggleListener = new OfflineToggleListener(this);
		
		CheckBoxPreference chkOfflineToggle = (CheckBoxPreference) findPreference("offlinetoggle");
		chkOfflineToggle.setOnPreferenceChangeListener(offlineToggleListener);
		
		((ProgressBarPreference) findPreference("store_status")).setOnPreferenceClickListener(new StoreStatusClickListener(this));
		
		
		
		// One listener instance serves both language checkboxes.
		LanguageChangeListener languageChangeListener = new LanguageChangeListener(this); 

		
		findPreference("lang_spanish").setOnPreferenceChangeListener(languageChangeListener);
		findPreference("lang_english").setOnPreferenceChangeListener(languageChangeListener);
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences shPre, String key) {
		if (App.DEBUG) Log.d("Memedroid0", "Shared changed ="+key);
		if (key.equals("lang_spanish")|| key.equals("lang_english")) {
			
			this.updateLanguageSummary();
			boolean active = shPre.getBoolean(key, false);
			// Only unchecking a language triggers this: the navigator is reset and reloaded, and
			// the visited list is cleared, so the gallery is rebuilt for the remaining languages.
			if (!active) {
				GalleryNavigator.reset();
				GalleryNavigator.reload();
				Settings.getInstance().clearVisited();
			}
		}
		else if (key.equals("offline_size")) {
			// The size is also the progress bar's maximum, so the store status is redrawn too.
			this.updateOfflineSizeSummary();
			this.updateStoreStatus();
        }
		else if (key.equals("offline_policy")) {
			this.updateOfflinePolicySummary();
        }
		else if (key.equals("offlinetoggle")) {
			this.updateOfflineConfigState();
        }
		else if (key.equals("onlynew")) {
			Settings.getInstance().clearVisited();
		}

    }


	@Override
	protected void onStart()
	{
		super.onStart();	
		
	}

	
	@Override

	protected void onResume() {
		super.onResume();
    	App.setContext(getApplicationContext());

		if (App.DEBUG) Log.d("Memedroid0","onResume");
		// Registering here and unregistering in onPause keeps change callbacks limited to while
		// the screen is in front.
		this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
		// Every summary is recomputed on resume, because values can change while the screen is not
		// listening.
		this.updateOfflineConfigState();
	
		this.updateOfflineSizeSummary();
		this.updateStoreStatus();
		this.updateLanguageSummary();
		this.updateOfflinePolicySummary();
		
		
		// The hide-visited option works only when logged in; when logged out, it is disabled and
		// both of its summaries show the login-needed text.
		Preference listPreference = (Preference)findPreference("onlynew");
		if (App.getAccount().isLoggedIn()) {
			listPreference.setEnabled(true);
			((CheckBoxPreference)listPreference).setSummaryOn(R.string.preferences_hide_visited_summary_on);
			((CheckBoxPreference)listPreference).setSummaryOff(R.string.preferences_hide_visited_summary_off);

		} else {
			listPreference.setEnabled(false);
			((CheckBoxPreference)listPreference).setSummaryOn(R.string.login_login_needed_for_that_preferences);
			((CheckBoxPreference)listPreference).setSummaryOff(R.string.login_login_needed_for_that_preferences);
		}
		this.onContentChanged();
        IntentFilter ifilter = new IntentFilter("com.zalvarex.memedroid.updateoffline");
		ifilter.addAction("com.zalvarex.memedroid.downloadfinished");

		this.registerReceiver(updateReceiver, ifilter);
		// The finish check comes after the registrations, so onPause still has receivers and
		// listeners to remove.
		if (App.shouldFinish()) {this.finish(); return;}

	
	}
	
	@Override

	protected void onPause() {
        super.onPause();
        this.unregisterReceiver(updateReceiver);
        this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
        App.saveState();

	}

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
	
	
	private void updateLanguageSummary() {
		Preference language = findPreference("lang_container");
		language.setSummary(Prefs.load().getLanguageName());
		this.onContentChanged();
	}
	
	
	private void updateOfflineConfigState() {
		Preference offlineConfig = findPreference("offlineconfig");
		offlineConfig.setEnabled(Prefs.load().isOfflineEnabled());

	}
	

	private void updateOfflineSizeSummary() {
    	ListPreference listPreference = (ListPreference)findPreference("offline_size");

    	// Builds the summary from the selected entry's display text, for example prefix, "50" and
    	// suffix.
    	listPreference.setSummary(this.getString(R.string.preferences_offline_up_to)+" "+listPreference.getEntry()+" "+this.getString(R.string.preferences_offline_images));
	}
	
	

	
	
	
	private void updateOfflinePolicySummary() {
    	ListPreference listPreference = (ListPreference)findPreference("offline_policy");
    	listPreference.setSummary(listPreference.getEntry());
	}

	/**
	 * Draws the stored images as progress and the pending downloads as secondary progress against
	 * the configured size; 12 stored out of 50 gives the label "12/50".
	 */
	final void updateStoreStatus() {
		int current = DownloadStore.getInstance().getStoreSize();
    	int total = Prefs.load().getOfflineSize();
		int inProgress = DownloadStore.getInstance().getPendingCount();
    	ProgressBarPreference storeStatus = (ProgressBarPreference)findPreference("store_status");
    	storeStatus.setMax(total);
    	storeStatus.setSecondaryProgress(inProgress);
    	storeStatus.setProgress(current);
    	storeStatus.setLabel(""+current+"/"+total);
		
	}

}
