/*
 * Serves three different pagers, chosen by type. Type 0 treats obj as the user profile activity
 * and shows gallery, result list and user list pages for that user. Type 1 treats obj as the
 * subscriptions activity and shows following and followers pages. Any other type shows primary and
 * secondary tab fragments, and type 2 reads its titles from obj as a TabsFragment. getItem creates
 * each fragment new and copies the username into its arguments at that moment.
 */
package app.screens;

import android.content.Context;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.pelrano.memedroid.UserProfileActivity;
import com.pelrano.memedroid.activities.UsersSubscriptionsActivity;

import app.gallery.GalleryFragment;
import app.profile2.UserListFragment;
import app.profile2.ResultListFragment;
import app.subscriptions.FollowersFragment;
import app.subscriptions.FollowingFragment;
import app.tabs.PrimaryTabFragment;
import app.tabs.SecondaryTabFragment;
import app.tabs.TabsFragment;
import com.pelrano.memedroid.R;

public final class UserPagerAdapter extends FragmentPagerAdapter {
    /**
     * Decides both the page set and the cast applied to obj. It must match obj's runtime class, or
     * the casts in getItem and getPageTitle throw ClassCastException.
     */
    public final int type;
    /**
     * Owner of the pager: a UserProfileActivity for type 0, a UsersSubscriptionsActivity for type
     * 1, and a TabsFragment for type 2. Other types never read it.
     */
    public final Object obj;

    public UserPagerAdapter(final Object b, final FragmentManager fragmentManager, final int n) {
        super(fragmentManager);
        this.type = n;
        this.obj = b;
    }

    public final Fragment getItem(final int n) {
        switch (this.type) {
            case 0: {
                final UserProfileActivity userProfileActivity = (UserProfileActivity) this.obj;
                Bundle bundle;
                Fragment fragment;
                // Position 0 gives the gallery, 1 the result list, and 2 or any higher position
                // the user list.
                if (n != 0) {
                    if (n != 1) {
                        // The username is read when the page is created, so pages only see the
                        // value held at that time.
                        final String userName = userProfileActivity.username;
                        fragment = new UserListFragment();
                        bundle = new Bundle();
                        // Both list fragments take the username under the same argument key, while
                        // the gallery uses a different key.
                        bundle.putString("LL-DgD:d2", userName);
                        fragment.setArguments(bundle);
                    } else {
                        final String userName = userProfileActivity.username;
                        fragment = new ResultListFragment();
                        bundle = new Bundle();
                        bundle.putString("LL-DgD:d2", userName);
                        fragment.setArguments(bundle);
                    }
                } else {
                    final String userName = userProfileActivity.username;
                    fragment = new GalleryFragment();
                    bundle = new Bundle();
                    bundle.putString("Oki(j7H&h98JgCbG", userName);
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
            case 1: {
                final UsersSubscriptionsActivity usersSubscriptionsActivity = (UsersSubscriptionsActivity) this.obj;
                Bundle bundle;
                Fragment fragment;
                // Position 0 gives the following list and any other position the followers list.
                // Both get the username under one argument key.
                if (n != 0) {
                    final String userName = usersSubscriptionsActivity.username;
                    fragment = new FollowersFragment();
                    bundle = new Bundle();
                    bundle.putString("sylf_skCjgDsxJkQGA6", userName);
                    fragment.setArguments(bundle);
                } else {
                    final String userName = usersSubscriptionsActivity.username;
                    fragment = new FollowingFragment();
                    bundle = new Bundle();
                    bundle.putString("sylf_skCjgDsxJkQGA6", userName);
                    fragment.setArguments(bundle);
                }
                return fragment;
            }
            default: {
                // Positions above 1 return null.
                switch (n) {
                    case 0: {
                        return (Fragment) new PrimaryTabFragment();
                    }
                    case 1: {
                        return (Fragment) new SecondaryTabFragment();
                    }
                    default: {
                        return null;
                    }
                }
            }
        }
    }

    /**
     * For types 0 and 1, -2 is PagerAdapter.POSITION_NONE, so notifyDataSetChanged makes the pager
     * drop and re-instantiate every page. Other types keep PagerAdapter's default handling.
     */
    public int getItemPosition(final Object o) {
        switch (this.type) {
            default: {
                return super.getItemPosition(o);
            }
            case 1: {
                return -2;
            }
            case 0: {
                return -2;
            }
        }
    }

    /**
     * Three pages for the profile type; two for the subscriptions type and for every other type.
     */
    public final int getCount() {
        switch (this.type) {
            case 0: {
                return 3;
            }
            case 1: {
                return 2;
            }
            default: {
                return 2;
            }
        }
    }

    /**
     * For type 0, titles come from obj as a Context: 0 gives stats, 1 user stats, and any other
     * position achievements. For type 2, they come from the TabsFragment: 0 gives primary, 1
     * secondary, and other positions the default. Type 1 and all remaining types get the default
     * title.
     */
    public CharSequence getPageTitle(final int n) {
        switch (type) {
            default: {
                return super.getPageTitle(n);
            }
            case 0: {
                final Object obj = this.obj;
                switch (n) {
                    case 1: {
                        return ((Context) obj).getString(R.string.tab_user_stats);
                    }
                    case 0: {
                        return ((Context) obj).getString(R.string.tab_stats);
                    }
                    default: {
                        return ((Context) obj).getString(R.string.tab_achievements);
                    }
                }
            }
            case 2: {
                // Typed as Fragment because only getString is needed here.
                final Fragment fragment = (TabsFragment) this.obj;
                switch (n) {
                    default: {
                        return super.getPageTitle(n);
                    }
                    case 1: {
                        return fragment.getString(R.string.tab_secondary);
                    }
                    case 0: {
                        return fragment.getString(R.string.tab_primary);
                    }
                }
            }
        }
    }
}
