/*
 * Builds the settings screen on a base settings activity. When an action bar exists it shows an up
 * arrow, and pressing that arrow simply closes the activity rather than navigating to a parent
 * screen.
 */
package com.pelrano.memedroid.settings;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.app.ActionBar;

import app.settings2.BaseSettingsActivity;
import app.settings2.SettingsFragment;

/** The settings screen: shows the app's {@link SettingsFragment} with an up button. */
public class SettingsActivity extends BaseSettingsActivity {
    private static final String FRAGMENT_TAG = "settings";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getDelegate().getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        // A recreated activity keeps its restored fragment.
        if (getFragmentManager().findFragmentByTag(FRAGMENT_TAG) == null) {
            // This is the framework fragment manager, not the support one, so both the lookup and
            // the replace go through it.
            getFragmentManager().beginTransaction()
                    .replace(android.R.id.content, new SettingsFragment(), FRAGMENT_TAG)
                    .commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Returning true after finish() keeps the base class from also handling the up press.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
