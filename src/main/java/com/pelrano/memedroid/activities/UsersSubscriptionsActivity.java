/*
 * Shows a user's following and followers lists as pages of a pager. createIntent stores the
 * username and a starting section. onCreate builds the views, attaches the pager adapter, sets the
 * title from the page shown, installs a page listener over the tab container, and on first
 * creation moves to the requested section. titleFor chooses the title for a page index.
 */
package com.pelrano.memedroid.activities;

import app.screens.UserPagerAdapter;

import meme.subscriptions.SubscriptionsActivityViews;
import subscriptions.SubscriptionsBaseActivity;
import meme.subscriptions.SubscriptionsPageListener;

import app.subscriptions.FollowersHost;
import followers.SubscriptionsView;

import app.display.DisplayModeResolver;

import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Bundle;
import com.pelrano.memedroid.R;

public class UsersSubscriptionsActivity extends SubscriptionsBaseActivity implements SubscriptionsView, FollowersHost {
    public SubscriptionsActivityViews views;
    public String username;

    public static Intent createIntent(ContextWrapper source, String username, int section) {
        Intent intent = new Intent(source, UsersSubscriptionsActivity.class);
        intent.putExtra("Kuybh3G.D9nLppOd_d", username);
        // The section goes through DisplayModeResolver.fromInt before it is stored. onCreate reads
        // it back with getIntExtra and uses it as a pager index.
        intent.putExtra("OujnDgNi32_..Fd", DisplayModeResolver.fromInt(section));
        return intent;
    }
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_users_subscriptions);
        views = new SubscriptionsActivityViews(this);
        username = getIntent().getStringExtra("Kuybh3G.D9nLppOd_d");
        // The adapter must be attached before getCurrentItem is read for the title.
        views.pager.setAdapter(new UserPagerAdapter(this, getSupportFragmentManager(), 1));

        setTitle(titleFor(views.pager.getCurrentItem()));
        views.pager.setOnPageChangeListener(new SubscriptionsPageListener(this, views.tabContainer, views.pager));

        // Only on first creation; after recreation the pager keeps its restored page.
        if (savedInstanceState == null) {
            // Without the extra this is 0, the following page.
            int initialSectionId = getIntent().getIntExtra("OujnDgNi32_..Fd", 0);
            views.pager.setCurrentItem(initialSectionId);
        }
    }

    /**
     * Page 0 gets a following title, and every other index gets a followers title. A null username
     * gives the generic title. Otherwise the username is put into the format string, so page 1 for
     * "ann" uses the followers-of-user string with "ann".
     */
    public final String titleFor(int selectedView) {
        if (selectedView == 0) {
            return username == null ? getString(R.string.subscriptions_title_following) : getString(R.string.subscriptions_title_following_user, username);
        }
        return username == null ? getString(R.string.subscriptions_title_followers) : getString(R.string.subscriptions_title_followers_user, username);
    }
}
