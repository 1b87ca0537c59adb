/*
 * Hosts the news feed fragment in BaseActivity2 and slides the screen out to the right when it
 * closes.
 */
package com.pelrano.memedroid;

import app.base.BaseActivity2;
import app.alsavio.FeedFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class NewsFeedActivity extends BaseActivity2 {

    public static final int ZERO = 0;

    @Override
    public final Fragment createContentFragment() {
        return new FeedFragment();
    }

    @Override
    public final int getScreenId() {
        return 2;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.news_feed);
    }

    @Override
    public final void finish() {
        super.finish();
        // Applied after super.finish so that this exit transition replaces the default one.
        this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
    }
}
