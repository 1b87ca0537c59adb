/*
 * Checkbox dialog whose checkbox writes the opposite of its checked state straight into the
 * SharedPreferences of a SessionStore. The SessionStore comes from the application's dependency
 * holder in onCreate.
 */
package preference;

import android.os.Bundle;

import app.di2.DependencyHolder;
import app.util3.SessionStore;
import com.pelrano.memedroid.R;

public class SimplePreferenceFragment extends CheckBoxFragment {
    public SessionStore preferences;

    @Override // preference.CheckBoxFragment
    public final int getCheckBoxId() {
        return R.id.simple_preference_checkbox;
    }

    @Override // preference.CheckBoxFragment
    public final void onCheckedChange(boolean z) {
        if (getActivity() == null) {
            return;
        }
        // apply queues the write without blocking; the inverted value means a ticked box stores
        // false.
        this.preferences.prefs.edit().putBoolean("up_MamirZHG8NO2EUZteieV", !z).apply();
    }

    @Override // androidx.fragment.app.Fragment
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The application context must implement DependencyHolder, or this cast throws
        // ClassCastException.
        this.preferences = (SessionStore) ((DependencyHolder) requireContext().getApplicationContext()).getDependency().authStore.get();
    }
}
