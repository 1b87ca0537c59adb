package app.base;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.views.widgets.AppDrawerView;

import app.core.AppCoordinator;
import app.drawer.DrawerItem;
import views.DrawerToggleListener;
import views.MenuItemsListener;

/**
 * A screen with the navigation drawer. createDefaultItem says which drawer entry the screen is;
 * picking another entry goes through the drawer controller, which asks for a login first where
 * the target screen needs one and continues after the login activity returns. The drawer hands
 * the picked entry to its menu items listener, this screen. A screen below another one
 * (setupActionBar) shows the up arrow instead of the drawer button.
 */
public class DrawerActivity extends BaseActivity2 implements MenuItemsListener {
    public DrawerLayout drawerLayout;
    public AppDrawerView drawerView;
    /** Opens the screens of the drawer entries. */
    public AppCoordinator drawerController;

    /** The drawer entry of this screen, or null when it has none. */
    public DrawerItem createDefaultItem() {
        return null;
    }

    public AppCoordinator createDrawerController() {
        return new AppCoordinator(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_drawer;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.drawerController = createDrawerController();
        this.drawerLayout = findViewById(R.id.drawer_layout);
        this.drawerView = findViewById(R.id.drawer_view);
        // The drawer view opens, closes and locks the layout it sits in through its toggle.
        if (this.drawerView != null && this.drawerLayout != null) {
            this.drawerView.drawerLayout = this.drawerLayout;
            this.drawerView.drawerToggle = new DrawerToggleListener(this.drawerView, this, this.drawerLayout);
            this.drawerLayout.addDrawerListener(this.drawerView.drawerToggle);
            this.drawerView.setMenuItemsListener(this);
            super.setupActionBar();
        }
        DrawerItem current = createDefaultItem();
        if (this.drawerView != null && current != null) {
            this.drawerView.setCurrentItem(current);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        if (this.drawerView != null && this.drawerView.drawerToggle != null) {
            this.drawerView.drawerToggle.syncState();
        }
    }

    @Override
    public void setupActionBar() {
        super.setupActionBar();
        if (this.drawerView != null && this.drawerView.drawerToggle != null) {
            this.drawerView.setBackButtonEnabled(true);
        }
    }

    @Override
    public void onDrawerSlide(View drawerView, float slideOffset) {
    }

    @Override
    public void onDrawerStateChanged(int newState) {
    }

    /** Opens the screen of a drawer entry. */
    public void selectMenuItem(DrawerItem item) {
        this.drawerController.routeTo(item);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The drawer button opens and closes the drawer; the up arrow goes back.
        if (this.drawerView != null && this.drawerView.drawerToggle != null
                && this.drawerView.drawerToggle.onOptionsItemSelected(item)) {
            return true;
        }
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        if (this.drawerLayout != null && this.drawerLayout.isDrawerOpen(GravityCompat.START)) {
            this.drawerLayout.closeDrawer(GravityCompat.START);
            return;
        }
        super.onBackPressed();
    }

    /** A login started for a drawer entry succeeded: continue to the entry's screen. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK && this.drawerController != null) {
            ((AppCoordinator) this.drawerController.primary).navigateTo(requestCode);
        }
    }
}
