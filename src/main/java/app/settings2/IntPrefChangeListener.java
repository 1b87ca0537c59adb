/*
 * Handles changes to an integer list preference. It parses the new value and searches the modes
 * from DisplayModeResolver.modes(3) for one whose code matches. A match is passed to the fragment
 * presenter's applyMode, and a long toast then asks for a restart. It always returns true, so the
 * change is stored even when the value is not a number or matches no mode.
 */
package app.settings2;

import android.app.Activity;
import android.preference.Preference;
import android.widget.Toast;

import app.display.DisplayModeResolver;
import app.presenter.HolderState;
import com.pelrano.memedroid.R;

public final class IntPrefChangeListener implements Preference.OnPreferenceChangeListener {

  public final SettingsFragment fragment;

  public IntPrefChangeListener(SettingsFragment fragment){
	this.fragment = fragment;
  }

  @Override
  public final boolean onPreferenceChange(Preference preference, Object newValue){
	HolderState presenter = this.fragment.presenter;
	try{
	  int value = Integer.parseInt(String.valueOf(newValue));
	  int[] modes = DisplayModeResolver.modes(3);
	  int count = modes.length;
	  int mode = 0;
	  int index = 0;

	  // Find the mode whose stored code matches the selected value.
	  while(index < count){
		int candidate = modes[index];
		if(value==DisplayModeResolver.codeOf(candidate)){
		  mode = candidate;
		  break;
		}
		++index;
	  }

	  // A mode of 0 means no candidate's code equalled the value, and in that case applyMode is
	  // skipped.
	  if(mode!=0){
		presenter.applyMode(mode);
	  }
	}
	catch(NumberFormatException ignored){
	}
	Activity activity = this.fragment.getActivity();
	if(activity!=null){
	  // A duration of 1 is Toast.LENGTH_LONG, and the toast is shown even when parsing failed.
	  Toast.makeText(activity, R.string.settings_restart_needed, 1).show();
	}

	return true;
  }
}
