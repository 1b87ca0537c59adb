/*
 * A language screen that keeps five checkboxes in step with a bitmask: English 1, Spanish 2,
 * Portuguese 4, Italian 8 and French 16. onResume sets the boxes from LanguageState's mask and
 * starts listening to shared preferences, and onPause stops listening. Any change to a language
 * key rebuilds the mask from the boxes and writes it as desired_languages. If a box was unchecked,
 * the next onPause calls MemeUtils.getInstance and clears the image cache once.
 */
package app.settings2;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceFragment;

import app.language.LanguageState;
import app.media3.BaseTask;
import app.media3.LanguagePreferences;
import app.prefs.PrefsEditor;
import app.util3.AnalyticsSession;
import app.util3.MemeUtils;

import com.pelrano.memedroid.framework.App;

import java.util.Arrays;
import com.pelrano.memedroid.R;

public class LanguageSettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener {

  /**
   * Set when a language box ends up unchecked, and reset by the next onPause.
   */
  public boolean pendingRestart;

  public LanguagePreferences prefs;
  public LanguageState languageState;

  public LanguageSettingsFragment(){
  }

  public LanguageSettingsFragment(int unused){
  }

  @Override
  public final void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	this.prefs = BaseTask.getLanguagePreferences(this.getActivity());
	this.addPreferencesFromResource(R.xml.preferences_language);
	// One listener instance is shared by every language checkbox, and keys that are not found on
	// the screen are skipped.
	LanguageToggleListener langChangeCallback = new LanguageToggleListener(this);

    for(String language : LanguagePreferences.LANGUAGE_KEYS){
      if(this.findPreference(language) != null){
		this.findPreference(language).setOnPreferenceChangeListener(langChangeCallback);
      }
	}

	// Must be assigned here, because onResume reads the mask from it.
	this.languageState=((App)this.getActivity().getApplication()).appComponent.getGpsProvider();
  }

  @Override
  public final void onPause(){
	super.onPause();
	if(pendingRestart){
	  pendingRestart = false;
	  MemeUtils.getInstance(this.getActivity());
	  AnalyticsSession.clearImageCache();
	}

	// Pairs with the registration in onResume, so preference changes made while the fragment is
	// paused do not reach it.
	this.getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
  }

  @Override
  public final void onResume(){
	super.onResume();
	this.getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	// Each language occupies one bit of the mask.
	int languages = this.languageState.getLanguageMask();
	((CheckBoxPreference)this.findPreference("lang_english")).setChecked((languages&1)!=0);
	((CheckBoxPreference)this.findPreference("lang_spanish")).setChecked((languages&2)!=0);
	((CheckBoxPreference)this.findPreference("lang_portuguese")).setChecked((languages&4)!=0);
	((CheckBoxPreference)this.findPreference("lang_italian")).setChecked((languages&8)!=0);
    ((CheckBoxPreference)this.findPreference("lang_french")).setChecked((languages&16)!=0);
  }

  @Override
  public final void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key){
	if(Arrays.asList(LanguagePreferences.LANGUAGE_KEYS).contains(key)){
	  int selected = 0;
	  if(((CheckBoxPreference)this.findPreference("lang_english")).isChecked()){
		selected = 1;
	  }

	  if(((CheckBoxPreference)this.findPreference("lang_spanish")).isChecked()){
		selected |= 2;
	  }

	  if(((CheckBoxPreference)this.findPreference("lang_portuguese")).isChecked()){
		selected |= 4;
	  }

	  if(((CheckBoxPreference)this.findPreference("lang_italian")).isChecked()){
		selected |= 8;
	  }

    if(((CheckBoxPreference)this.findPreference("lang_french")).isChecked()){
      selected |= 16;
    }

	  // At least one language is always stored.
	  int desired = Math.max(selected, 1);
	  // If the holder already has an open editor, the value joins that edit. Otherwise a short
	  // edit is opened around the put.
	  PrefsEditor editorHolder = this.prefs.editorHolder;
	  SharedPreferences.Editor editor = (SharedPreferences.Editor) editorHolder.editor;
	  if(editor!=null){
		editor.putInt("desired_languages", desired);
	  }else{
		editorHolder.beginEdit();
		((SharedPreferences.Editor) editorHolder.editor).putInt("desired_languages", desired);
		editorHolder.endEdit();
	  }
	  // getBoolean reads the newly stored value, so only an unchecked box sets pendingRestart.
	  if(!sharedPreferences.getBoolean(key, false)){
		this.pendingRestart = true;
	  }
	}
  }

}
