/*
 * A change listener shared by the language checkboxes. Returning false rejects the change and
 * leaves the box as it was.
 */
package app.settings2;

import android.preference.Preference;

import app.media3.LanguagePreferences;

public final class LanguageToggleListener implements Preference.OnPreferenceChangeListener {

  public final LanguageSettingsFragment fragment;
  public LanguageToggleListener(LanguageSettingsFragment fragment){
  	this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue){
	LanguagePreferences prefs = this.fragment.prefs;
	String changedKey = preference.getKey();
	// The value is compared as text, so both a Boolean true and the string "true" count as
	// checking.
	boolean enabled = newValue.toString().equals("true");
	boolean accepted = false;
	if(enabled){
	  accepted = true;
	}else{
      // Unchecking is only allowed while another language stays enabled.
      for(String key : LanguagePreferences.LANGUAGE_KEYS){
        // Reads the stored values, which still hold the state before this change, and skips the
        // key being changed.
        if(!key.equals(changedKey) && prefs.editorHolder.prefs.getBoolean(key, false)){
          return true;
        }
      }
	}
	return accepted;
  }
}
