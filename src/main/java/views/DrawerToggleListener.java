/*
 * Links the drawer view to the activity's action bar toggle and adds work on open and close.
 * Closing runs any action the drawer view queued for after close. Opening records the drawer as
 * opened and restarts the drawer's sync request with its owner. The slide and state callbacks call
 * the parent first so the toggle's own behaviour is kept.
 */
package views;

import android.view.View;

import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.drawerlayout.widget.DrawerLayout;

import app.base.DrawerActivity;
import app.background.FeedSyncTask;
import app.core.AppCoordinator;
import app.notification2.NotificationTask;
import app.profile2.ReviewGate;
import app.sync.SyncCallback;

import com.pelrano.memedroid.views.widgets.AppDrawerView;
import com.pelrano.memedroid.R;

public final class DrawerToggleListener extends ActionBarDrawerToggle {
    public final AppDrawerView view;

    public DrawerToggleListener(AppDrawerView view, DrawerActivity activity, DrawerLayout drawerLayout) {
        super(activity, drawerLayout, R.string.drawer_open, R.string.drawer_close);
        this.view = view;
    }

    @Override
    public final void onDrawerClosed(View drawerView) {
        super.onDrawerClosed(drawerView);
        // The pending action runs only after the drawer has fully closed and is then cleared, so a
        // later close does not repeat it; if run throws, the action stays queued.
        NotificationTask action = view.pendingAction;
        if (action != null) {
            action.run();
            view.pendingAction = null;
        }
    }

    @Override
    public final void onDrawerOpened(View drawerView) {
        super.onDrawerOpened(drawerView);
        AppDrawerView drawerView2 = view;
        ReviewGate.getInstance(drawerView2.getContext()).setDrawerOpened(true);
        // Every open reattaches the owner and runs the count request again (as onAttachedToWindow
        // does). The drawer's coordinator must hold both, or this throws.
        AppCoordinator binding = drawerView2.navigationController;
        FeedSyncTask request = (FeedSyncTask) binding.secondary;
        request.owner = (SyncCallback) binding.tertiary;
        // The owner is assigned before execute so the request starts with it already in place.
        request.appContext.execute(request);
    }

    @Override
    public final void onDrawerSlide(View drawerView, float slideOffset) {
        super.onDrawerSlide(drawerView, slideOffset);
        MenuItemsListener listener = this.view.menuItemsListener;
        if (listener != null) {
            listener.getClass();
        }
    }

    @Override
    public final void onDrawerStateChanged(int newState) {
        super.onDrawerStateChanged(newState);
        MenuItemsListener listener = this.view.menuItemsListener;
        if (listener != null) {
            listener.getClass();
        }
    }
}
