/*
 * Shows the user's uploads in the drawer activity, with the Upload Zone drawer item selected by
 * default.
 */
package com.pelrano.memedroid;

import app.base.DrawerActivity;
import app.ui3.MyUploadsFragment;
import app.drawer.DrawerItem;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class UploadZoneActivity extends DrawerActivity {

    @Override
    public final Fragment createContentFragment() {
        return new MyUploadsFragment();
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return DrawerItem.UPLOAD_ZONE;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setTitle(R.string.upload_zone);
        this.loginRequirement = 2;
    }
}
