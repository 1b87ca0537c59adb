/*
 * Shows a two-page pager with a tab bar and remembers the selected page in shared preferences.
 * onCreate builds Prefs. onViewCreated sets the adapter, posts the tab linking as TaskRunnable
 * kind 0, and on a fresh start restores the stored page. onDestroyView saves the current page
 * before it drops the binding.
 */
package app.tabs;

import app.base.BaseFragment;
import app.entry.ViewHolder;
import app.screens.UserPagerAdapter;
import app.settings3.Prefs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.pelrano.memedroid.R;

public class TabsFragment extends BaseFragment {
    public ViewHolder binding;

    public Prefs prefs;

    @Override
    public final boolean shouldRetainInstance() {
        return false;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Built in onCreate, so it outlives each view and is ready for both onViewCreated and
        // onDestroyView.
        this.prefs = new Prefs(getActivity());
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_tabs, container, false);
        this.binding = new ViewHolder(5, v);

        return v;
    }

    @Override
    public final void onDestroyView() {
        super.onDestroyView();

        Prefs prefs = this.prefs;
        Object obj = this.binding.primaryView;

        // Must run before binding is cleared below; apply writes the page index asynchronously.
        prefs.preferences.edit().putInt("lrv_1vLjWgAvMZrBCP5ts8seWRzkO9Osrduf", ((ViewPager) obj).getCurrentItem()).apply();

        this.binding = null;
    }

    @Override
    public final void onViewCreated(View v, Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        ((ViewPager) this.binding.primaryView).setAdapter(new UserPagerAdapter(this, getChildFragmentManager(), 2));

        ((TabLayout) this.binding.secondaryView).post(new TaskRunnable(this, 0));
        // Applied only when there is no instance state. For example, a stored 1 opens the second
        // page, and an unset key gives page 0.
        if (savedInstanceState == null) {
            ((ViewPager) this.binding.primaryView).setCurrentItem(this.prefs.preferences.getInt("lrv_1vLjWgAvMZrBCP5ts8seWRzkO9Osrduf", 0));
        }

    }
}
