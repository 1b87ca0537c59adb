/*
 * Shows the ranking screen in the drawer activity, with the Ranking drawer item selected by
 * default. It picks a tab fragment to suit the device form factor. Its options menu has an info
 * item that opens a RankingInfoDialog.
 */
package com.pelrano.memedroid;

import app.base.DrawerActivity;
import app.tabs.ChildTabsFragment;
import tabs.RankingInfoDialog;
import app.tabs.TabsFragment;
import app.drawer.DrawerItem;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.fragment.app.Fragment;

public class RankingActivity extends DrawerActivity {

    public static final int ZERO = 0;

    @Override
    public final Fragment createContentFragment() {
        // The is_smartphone resource boolean selects ChildTabsFragment on phones and TabsFragment
        // on other devices.
        return (Fragment)(this.getResources().getBoolean(R.bool.is_smartphone) ? new ChildTabsFragment() : new TabsFragment());
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return DrawerItem.RANKING;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.ranking);
    }

    @Override
    public final int getScreenId() {
        return 8;
    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        this.getMenuInflater().inflate(com.pelrano.memedroid.R.menu.ranking, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.menu_ranking_info) {
            // The dialog is shown only if none exists under this tag, so repeated taps do not
            // stack copies; the item counts as handled either way.
            if(this.getSupportFragmentManager().findFragmentByTag("JyH6h/j8JugnAhx-") == null) {
                (new RankingInfoDialog()).show(this.getSupportFragmentManager(), "JyH6h/j8JugnAhx-");
            }

            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }
}
