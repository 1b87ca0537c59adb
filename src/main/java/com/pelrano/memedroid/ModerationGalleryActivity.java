/*
 * Drawer screen that shows an UploadedItemsFragment as its content, marks MODERATION as its drawer
 * item and sets the moderate title in onCreate.
 */
package com.pelrano.memedroid;

import app.base.DrawerActivity;

import app.uploads.ui.UploadedItemsFragment;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerItem;

public class ModerationGalleryActivity extends DrawerActivity {

    @Override
    public final Fragment createContentFragment() {
        return new UploadedItemsFragment();
    }

    @Override
    public final int getScreenId() {
        return 6;
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return DrawerItem.MODERATION;
    }

    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setTitle(R.string.drawer_moderate);
    }
}
