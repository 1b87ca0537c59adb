/*
 * Shows an empty-state fragment without an up arrow. It takes two back presses within two seconds
 * to leave: the first press shows a toast and stores its time in lastBackPressTime.
 */
package com.pelrano.memedroid;

import app.base.BaseActivity2;

import app.ui.views.EmptyStateFragment;

import android.os.Bundle;
import android.os.SystemClock;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.fragment.app.Fragment;

public class VersionInfoActivity extends BaseActivity2 {
    /**
     * This is the elapsedRealtime in milliseconds of the last back press, starting at 0. Example:
     * a press at 10000 shows the toast and stores 10000. A press at 11500 is not past 12000, so
     * the activity closes. A press at 12500 instead would show the toast again and restart the
     * window.
     */
    public long lastBackPressTime;

    @Override
    public final Fragment createContentFragment() {
        getIntent().getIntExtra("drgBvD_IgJf92_KK", 0);
        EmptyStateFragment fragment = new EmptyStateFragment();
        return fragment;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // The null check covers themes that have no action bar.
            actionBar.setDisplayHomeAsUpEnabled(false);
        }
    }

    @Override
    public final void onBackPressed() {
        // A second back press within two seconds is needed to leave
        if (SystemClock.elapsedRealtime() > lastBackPressTime + 2000) {
            Toast.makeText(this, R.string.version_info_copied, Toast.LENGTH_SHORT).show();
            lastBackPressTime = SystemClock.elapsedRealtime();
        }
        else {
            lastBackPressTime = SystemClock.elapsedRealtime();
            super.onBackPressed();
        }
    }
}
