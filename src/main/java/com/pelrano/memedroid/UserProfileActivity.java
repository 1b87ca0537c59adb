/*
 * Shows one user's profile. An intent carries the username; onCreate reads it, puts it in the
 * collapsing toolbar title, wraps the header and content views in a layout helper tied to the
 * forwarder, adds a ProfileController fragment once, and attaches a tabbed pager. Menu items
 * either pass a code to the forwarder or expand the content holder, so they rely on onCreate
 * having set up the binder. Entering slides in from the left over a held screen, and finish
 * reverses that.
 */
package com.pelrano.memedroid;

import app.screens.ActivityViewBinder;
import app.screens.ProfileFragmentForwarder;
import app.screens.UserPagerAdapter;

import app.base.BaseActivity2;

import app.gallery.UploadsNavigator;

import app.profile2.ProfileController;
import app.profile2.ProfileHost;

import profilelayout.ProfileLayoutHelper;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

public class UserProfileActivity extends BaseActivity2 implements ProfileHost, UploadsNavigator {

    public String username;
    public final ProfileFragmentForwarder forwarder = new ProfileFragmentForwarder(this);
    public ActivityViewBinder binder;

    /**
     * onCreate reads the username back under this same extra key. FLAG_ACTIVITY_CLEAR_TOP means
     * that if this activity already sits in the task, the activities above it are cleared rather
     * than another copy being stacked.
     */
    public static Intent createIntent(Context source, String username) {
        Intent intent = new Intent(source, UserProfileActivity.class);
        intent.putExtra("OjXmDoPlGHtvHxDcFX", username);
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

    public static void start(FragmentActivity source, String username) {
        Intent intent = createIntent(source, username);
        intent.setClass(source, UserProfileActivity.class);
        source.startActivity(intent);
        // This pairs with finish: slide_in_left plus hold on entry, then hold plus slide_out_left
        // on exit.
        source.overridePendingTransition(R.anim.slide_in_left, R.anim.hold);
    }

    @Override
    public final void finish() {
        super.finish();
        // The exit animation is set after super.finish so it replaces the default transition for
        // this close.
        overridePendingTransition(R.anim.hold, R.anim.slide_out_left);
    }

    @Override
    public final Fragment createContentFragment() {
        // No base content fragment is supplied; onCreate adds its own ProfileController to
        // container_0.
        return null;
    }

    @Override
    public final Toolbar getToolbar() {
        // The base toolbar is hidden in favour of the profile's own toolbar
        Toolbar toolbar = super.getToolbar();
        toolbar.setVisibility(View.GONE);
        // The extra layout must contain profile_toolbar, or this returns null.
        return findViewById(R.id.profile_toolbar);
    }

    @Override
    public final int getScreenId() {
        return 3;
    }

    @Override
    public final int getExtraLayoutId() {
        return R.layout.activity_user_profile;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.title_user_profile);
        binder = new ActivityViewBinder(this, 1);
        // Without the extra, username is null, and that null becomes the title and the fragment
        // argument.
        username = getIntent().getStringExtra("OjXmDoPlGHtvHxDcFX");
        binder.collapsingToolbar.setTitle(username);

        // With a transparent expanded title, the name only shows once the header collapses over
        // the scrim colour.
        binder.collapsingToolbar.setExpandedTitleColor(Color.TRANSPARENT);
        binder.collapsingToolbar.setContentScrimColor(getResources().getColor(R.color.profile_toolbar_scrim));
        // The helper is stored in contentHolder so onOptionsItemSelected can cast it back to
        // expand it.
        binder.contentHolder = new ProfileLayoutHelper((ViewGroup) binder.headerView, (ViewGroup) binder.contentView, forwarder, 1);
        // After recreation the fragment manager restores the tagged fragment itself, so this check
        // stops a second ProfileController from being added, for example on rotation.
        if(getSupportFragmentManager().findFragmentByTag("Lok)k8j/hgXCVnD32") == null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            Fragment profileFragment = new ProfileController();
            Bundle arguments = new Bundle();
            // Passing the username as an argument lets the fragment keep it across recreation.
            arguments.putString("OkIu75BjhxvLkDx", username);
            profileFragment.setArguments(arguments);
            transaction.add(R.id.container_0, profileFragment, "Lok)k8j/hgXCVnD32").commit();
        }
        // The adapter has to be set before setupWithViewPager, because the tabs are built from it.
        binder.viewPager.setAdapter(new UserPagerAdapter(this, getSupportFragmentManager(), 0));
        binder.tabLayout.setupWithViewPager(binder.viewPager);
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_user_profile, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        switch (id) {
            case R.id.action_follow: {
                // Follow and block do no work here; each sends its own code to the forwarder,
                // which was built with this activity.
                forwarder.onValue(4);
                return true;
            }
            case R.id.action_popular: {
                // If the helper is already expanded, nothing happens, but the item still counts as
                // handled.
                if(!((ProfileLayoutHelper) binder.contentHolder).isExpanded())
                    ((ProfileLayoutHelper) binder.contentHolder).expand();
                return true;
            }
            case R.id.action_block: {
                forwarder.onValue(3);
                return true;
            }
        }

        // Items not matched above go to the base class.
        return super.onOptionsItemSelected(item);
    }
}
