/*
 * Supplies a two-page pager. Each time a page is requested, position 0 gets a new search fragment
 * and position 1 a new user picker fragment.
 */
package app.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import app.search.SearchFragment;
import app.search.UserPickerFragment;

public final class HomePagerAdapter extends FragmentPagerAdapter {
    public final Fragment getItem(int position) {
        if (position != 0) {
            if (position != 1) {
                // Any position other than 0 or 1 yields null. The pager only asks for positions
                // below getCount.
                return null;
            } else {
                return new UserPickerFragment();
            }
        }
        return new SearchFragment();
    }

    @Override
    public final int getCount() {
        return 2;
    }

    public HomePagerAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
    }
}
