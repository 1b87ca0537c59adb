package views;

import android.view.View;

/** Follows the navigation drawer's movement (e.g. to pause work while it is open). */
public interface MenuItemsListener {
    /**
     * slideOffset goes from 0 (closed) to 1 (fully open).
     */
    void onDrawerSlide(View drawerView, float slideOffset);

    void onDrawerStateChanged(int newState);
}
