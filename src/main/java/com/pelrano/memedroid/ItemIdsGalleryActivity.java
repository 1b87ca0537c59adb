/*
 * Pages through a list of item ids passed in the intent. onCreate sets up the action bar and the
 * title from extras. createContentFragment turns the id array into a list, stores it with the
 * selected id, and builds a GalleryPagerFragment that starts at that id.
 */
package com.pelrano.memedroid;

import app.screens.CommentHostActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.drawer.DrawerItem;

import java.util.ArrayList;

import app.gallery3.GalleryPagerFragment;

public class ItemIdsGalleryActivity extends CommentHostActivity {

    public static final int defaultId = 0;

    public ArrayList<Long> itemIds;

    public long selectedId;

    @Override
    public final DrawerItem createDefaultItem() {
        return null;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final boolean fullscreen = super.getIntent().getBooleanExtra("Kk-LkiMimg2sfagLsd", false);
        // The action bar is set up only when the fullscreen flag is false or absent.
        if (!fullscreen) {
            setupActionBar();
        }
        final String title = super.getIntent().getStringExtra("61tNGQg4TsEzK8X1gdXe");
        if (title != null) {
            setTitle(title);
        }
    }

    @Override
    public final void finish() {
        super.finish();
        this.overridePendingTransition(R.anim.hold, R.anim.slide_out_right);
    }

    @Override
    public final Fragment createContentFragment() {
        // The intent is read only on the first call; later calls reuse the stored list and
        // selection.
        if (this.itemIds == null) {
            final long[] lids = super.getIntent().getLongArrayExtra("Ok5LnYE0KcWfcdJXLID5TZ");
            final ArrayList<Long> list = new ArrayList<>(lids.length);
            for (int i = 0; i < lids.length; i++) {
                list.add(lids[i]);
            }
            this.itemIds = list;
            // A missing selected id defaults to 0.
            this.selectedId = super.getIntent().getLongExtra("6XKBKt5tW3idc8ppDvPR", 0);
        }

        return GalleryPagerFragment.newInstance(this.selectedId, this.itemIds);
    }

}
