/*
 * Shows a gallery over a caller-supplied list of item ids. start packs the id array, the initially
 * selected id, a title and a pager flag into the intent. createContentFragment reads them back and
 * builds either a GalleryPagerFragment or a GalleryFragment with the same two arguments, and
 * onResume applies the title.
 */
package com.pelrano.memedroid;

import app.screens.CommentHostActivity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.drawer.DrawerItem;

import app.gallery3.GalleryFragment;
import app.gallery3.GalleryPagerFragment;

public class CustomItemsGalleryActivity extends CommentHostActivity {

    /**
     * The activity is launched straight from base; nothing is returned to the caller.
     */
    public static void start(final FragmentActivity base, final String gallerytTitle, final long[] idsSource, final long id, final boolean startAsPagerAdapter) {
        final Intent intent = new Intent(base, CustomItemsGalleryActivity.class);
        intent.putExtra("ciga_9nQz2F1Zz2mNLJqjS2Uh", idsSource);
        intent.putExtra("ciga_TAnEvKClBufeKAVQbnzL", id);
        intent.putExtra("ciga_EYfAiDzsn3Yio88NFCEj", gallerytTitle);
        intent.putExtra("ciga_EYfA24aDg3Yio8OlOkJUsj", startAsPagerAdapter);
        base.startActivity(intent);
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return null;
    }

    @Override
    public final void onResume() {
        super.onResume();
        // The title is applied again on every resume, not only at creation; a null title leaves
        // the current title unchanged.
        final String gallerytTitle = super.getIntent().getStringExtra("ciga_EYfAiDzsn3Yio88NFCEj");
        if (gallerytTitle != null) {
            setTitle(gallerytTitle);
        }
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupActionBar();
    }

    @Override
    public final Fragment createContentFragment() {
        final Intent intent = super.getIntent();
        final long[] idsSource = intent.getLongArrayExtra("ciga_9nQz2F1Zz2mNLJqjS2Uh");
        // Missing extras fall back to id 0 and to pager mode, because the flag defaults to true.
        final long id = intent.getLongExtra("ciga_TAnEvKClBufeKAVQbnzL", 0);
        final boolean startAsPagerAdapter = intent.getBooleanExtra("ciga_EYfA24aDg3Yio8OlOkJUsj", true);
        // Both branches set identical argument keys, so either fragment type receives the same id
        // array and selected id; only the fragment class differs.
        if (startAsPagerAdapter) {
            final Fragment fragment = new GalleryPagerFragment();
            final Bundle args = new Bundle();
            args.putLongArray("gbif_gIlTBbT2Pk7NqgozXSdw", idsSource);
            args.putLong("gbif_X1D1yCN8vCq9SKMdPGKj", id);
            fragment.setArguments(args);
            return fragment;
        } else {
            final Fragment fragment = new GalleryFragment();
            final Bundle args = new Bundle();
            args.putLongArray("gbif_gIlTBbT2Pk7NqgozXSdw", idsSource);
            args.putLong("gbif_X1D1yCN8vCq9SKMdPGKj", id);
            fragment.setArguments(args);
            return fragment;
        }
    }

}
