/*
 * Consumes every preference click by returning true and doing nothing else.
 */
package app.settings2;

import android.preference.Preference;

public final class NoOpClickListener implements Preference.OnPreferenceClickListener {
  @Override
  public final boolean onPreferenceClick(Preference preference){
	return true;
  }
}
