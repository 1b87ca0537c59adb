/*
 * Shows items for a single tag. onCreate copies the tag string from the launching intent into the
 * tag field, and createContentFragment hands that value to a new TagItemsFragment through its
 * arguments bundle.
 */
package com.pelrano.memedroid;

import app.screens.CommentHostActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerItem;

import app.tagfeed.TagItemsFragment;

public class ByTagGalleryActivity extends CommentHostActivity {

    public static final int defaultId = 0;

    public String tag;

    @Override
    public final DrawerItem createDefaultItem() {
        return null;
    }

    @Override
    public final Fragment createContentFragment() {
        final String tag = this.tag;
        final Fragment fragment = new TagItemsFragment();
        final Bundle bundle = new Bundle();
        bundle.putString("btg_Ik8J7Sd_2flP", tag);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        final Intent intent = super.getIntent();
        // The tag is read before super.onCreate, so the field is already set if the content
        // fragment is built during the superclass setup; a missing extra leaves it null.
        this.tag = intent.getStringExtra("btga_Ki_f-PlgAd2TsaA_f4");
        super.onCreate(savedInstanceState);
        setupActionBar();
    }
}
