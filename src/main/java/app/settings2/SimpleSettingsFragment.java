/*
 * A sub-screen that only inflates preferences_simple, opened by SettingsClickListener code 2. The
 * int constructor ignores its argument.
 */
package app.settings2;

import android.os.Bundle;
import android.preference.PreferenceFragment;
import com.pelrano.memedroid.R;

public class SimpleSettingsFragment extends PreferenceFragment{

  public SimpleSettingsFragment(){
  }

  public SimpleSettingsFragment(int unused){
  }

  @Override
  public final void onCreate(Bundle savedInstanceState){
	super.onCreate(savedInstanceState);
	this.addPreferencesFromResource(R.xml.preferences_simple);
  }
}
