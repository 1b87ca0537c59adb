/*
 * Drawer screen listing favorite folders: it selects the FAVORITES drawer entry, sets its title
 * after the superclass setup and shows a new FavoritesFragment. The onItemsChosen callback from
 * SelectionCallback is accepted but does nothing here.
 */
package com.pelrano.memedroid;

import app.base.DrawerActivity;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.favorites.FavoritesFragment;
import app.favorites.SelectionCallback;

import app.drawer.DrawerItem;

import java.util.ArrayList;

public class FavoritesLobbyActivity extends DrawerActivity implements SelectionCallback {

    @Override
    public final DrawerItem createDefaultItem() {
        return DrawerItem.FAVORITES;
    }

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.favorite_folders);
    }

    @Override
    public final Fragment createContentFragment() {
        return new FavoritesFragment();
    }

    @Override
    public final void onItemsChosen(long id, ArrayList items) {
    }
}
