/*
 * One click listener for several controls of UserProfileFragment, with the action fixed at
 * construction. Action 0 reloads the profile data. Action 1 opens an avatar options list, or shows
 * the permission rationale when a loaded user has no avatar URL. Action 2 and every other value
 * open UsersSubscriptionsActivity with mode 1 or 2. Both navigation cases use a shared-element
 * transition from the fragment's menu button when it exists, and otherwise start the activity with
 * no animation.
 */
package app.profile2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityOptionsCompat;
import androidx.fragment.app.FragmentActivity;

import com.pelrano.memedroid.activities.UsersSubscriptionsActivity;

import ui.ItemsFragment;
import com.pelrano.memedroid.R;

public final class NavClickListener implements View.OnClickListener {

    public final int action;
    public final UserProfileFragment fragment;

    public NavClickListener(UserProfileFragment fragment, int action) {

        this.action = action;
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {

        switch (action) {
            case 0:
                this.fragment.reloadData();
                break;

            case 1:
                // A null user skips this check and goes straight to the options list.
                if(fragment.user != null && fragment.user.avatarUrl == null) {
                    fragment.showPermissionRationale();
                }
                else {
                    Context context = view.getContext();
                    // The tag lookup stops a second options dialog from stacking on one already
                    // shown.
                    if (fragment.getFragmentManager().findFragmentByTag("sdaKIGmImj/(jgjh;:D") == null) {
                        // Item 0 is the change label and item 1 the remove label, so the list
                        // positions follow this order.
                        String[] items = new String[]{context.getString(R.string.avatar_option_change), context.getString(R.string.avatar_option_remove)};
                        UserProfileFragment fragment = this.fragment;
                        ItemsFragment itemsFragment = new ItemsFragment();
                        Bundle args = new Bundle();
                        // The list dialog gets the number 251, the title resource and the two
                        // labels as arguments.
                        args.putInt("ki/j7jhGHfvUnigjkSAd", 251);
                        args.putInt("IkiJu7jhUjUjkog9UJs_", R.string.dialog_title_avatar_options);
                        args.putStringArray("LoJ8j7H7JK)kJHtygx", items);
                        itemsFragment.setArguments(args);
                        itemsFragment.show(fragment.getFragmentManager(), "sdaKIGmImj/(jgjh;:D");
                    }
                }
                break;

            case 2:
                UserProfileFragment fragment = this.fragment;
                FragmentActivity activity = fragment.getActivity();
                View sharedView = fragment.binding.menuButton;
                Intent intent = UsersSubscriptionsActivity.createIntent(activity, null, 1);
                String view2 = activity.getString(R.string.transition_name_subscriptions);
                ActivityOptionsCompat options = null;
                // Without the menu button there is no shared view, so options stays null and the
                // plain startActivity path runs.
                if (sharedView != null) {
                    options = ActivityOptionsCompat.makeSceneTransitionAnimation(activity, sharedView, view2);
                }
                Bundle opts = null;
                if(options != null) {
                    opts = options.toBundle();
                }
                if(opts != null) {
                    activity.startActivity(intent, opts);
                }
                else {
                    activity.startActivity(intent);
                }
                if(options == null) {
                    // overridePendingTransition(0, 0) turns off the default window animation when
                    // no scene transition is used.
                    activity.overridePendingTransition(0, 0);
                }

                break;

            default:
                // Reached for any action other than 0, 1 or 2; it repeats case 2 but asks for mode
                // 2.
                UserProfileFragment fragment1 = this.fragment;
                FragmentActivity activity2 = fragment1.getActivity();
                View sharedView2 = fragment1.binding.menuButton;
                Intent intent2 = UsersSubscriptionsActivity.createIntent(activity2, null, 2);
                String view3 = activity2.getString(R.string.transition_name_subscriptions);
                ActivityOptionsCompat options2 = null;
                if (sharedView2 != null) {
                    options2 = ActivityOptionsCompat.makeSceneTransitionAnimation(activity2, sharedView2, view3);
                }
                Bundle opts2 = null;
                if(options2 != null) {
                    opts2 = options2.toBundle();
                }
                if(opts2 != null)  {
                    activity2.startActivity(intent2, opts2);
                }
                else {
                    activity2.startActivity(intent2);
                }
                if(options2 == null) {
                    activity2.overridePendingTransition(0, 0);
                }
                break;
        }
    }
}
