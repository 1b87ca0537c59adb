/*
 * Builds the my-account pager from a table of four slots: profile data, gallery, rankings and
 * achievements. When the extra tab is off, slot 0 is dropped and three pages remain. getItem and
 * getPageTitle both shift the position up by one in that case, so each page's fragment and title
 * come from the same slot.
 */
package app.screens;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrano.memedroid.MyAccountActivity;

import achievements.AchievementsFragment;
import achievements.RankingsFragment;
import app.gallery2.GalleryFragment;
import com.pelrano.memedroid.R;

public final class MyAccountPagerAdapter extends FragmentPagerAdapter {
    /**
     * When false, the profile data page in slot 0 is left out.
     */
    public final boolean extraTab;
    public final MyAccountActivity activity;

    public MyAccountPagerAdapter(final MyAccountActivity a, final FragmentManager fragmentManager, final boolean extraTab) {
        super(fragmentManager);
        this.activity = a;
        this.extraTab = extraTab;
    }

    public final Fragment getItem(int n) {
        if (!this.extraTab) {
            // For example, with extraTab false, position 0 becomes slot 1 and gets a gallery
            // fragment, and position 2 becomes slot 3, achievements.
            ++n;
        }
        switch (n) {
            case 0: {
                return this.activity.createDataFragment();
            }
            case 2: {
                return (Fragment) new RankingsFragment();
            }
            case 1: {
                return (Fragment) new GalleryFragment();
            }
            // Slot 3, and any higher value, gives the achievements fragment.
            default: {
                return (Fragment) new AchievementsFragment();
            }
        }
    }

    public final int getCount() {
        if (extraTab) {
            return 4;
        }
        return 3;
    }

    public final CharSequence getPageTitle(int i) {
        if (!this.extraTab) {
            ++i;
        }
        final MyAccountActivity activity = this.activity;
        switch (i) {
            case 3: {
                return activity.getString(R.string.tab_achievements);
            }
            case 2: {
                return activity.getString(R.string.tab_user_stats);
            }
            case 1: {
                return activity.getString(R.string.tab_my_comments);
            }
            case 0: {
                return activity.getString(R.string.tab_profile);
            }
        }
        // Reached only for slots outside 0 to 3, which getCount never produces.
        return super.getPageTitle(i);
    }
}
