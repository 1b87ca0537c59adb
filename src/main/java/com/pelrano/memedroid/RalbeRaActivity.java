/*
 * Shows a FeedFragment titled with the ignored_users string, optionally scoped to a user name.
 * start adds the name to the intent only when it is non-null and plays a slide-in transition.
 * createContentFragment forwards the name as a fragment argument only when the extra exists, and
 * finish plays the matching slide-out.
 */
package com.pelrano.memedroid;

import app.entry.FeedFragment;

import app.base.BaseActivity2;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

public class RalbeRaActivity extends BaseActivity2 {

    public static void start(final FragmentActivity base, final String userName) {
        final Intent intent = new Intent(base, RalbeRaActivity.class);
        if (userName != null) {
            intent.putExtra("slzX4zo8kePqLHb20d3u", userName);
        }
        base.startActivity(intent);
        base.overridePendingTransition(R.anim.slide_in_right, R.anim.hold);
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.ignored_users);
    }

    @Override
    public final Fragment createContentFragment() {
        // The hasExtra check means an absent name leaves the fragment with an empty arguments
        // bundle rather than a null entry.
        final String userName = this.getIntent().hasExtra("slzX4zo8kePqLHb20d3u")
                ? this.getIntent().getStringExtra("slzX4zo8kePqLHb20d3u") : null;
        final FeedFragment fragment = new FeedFragment();
        final Bundle bundle = new Bundle();
        if (userName != null) {
            bundle.putString("dcmz114RgvvfNu70KRlY", userName);
        }
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }
}
