/*
 * Turns a drawer selection into a restart of the main activity that carries a navigation item id.
 * Moderation, and any item without a mapping, go to the base coordinator unchanged. For a mapped
 * item, it starts the restart intent from the main activity and then passes the same item to the
 * navigator's restoreScreen.
 */
package app.screens;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;

import com.pelrano.memedroid.MasterActivity;

import app.core.AppCoordinator;
import app.drawer.DrawerItem;
import app.ignore2.AppNavigator;

/**
 * Redirect helper of the main activity to start the corresponding screen correctly.
 */
public final class MasterRedirectHelper extends AppCoordinator {
    public final MasterActivity masterActivity;

    /**
     * The second argument goes to the base coordinator. The first is kept as the context used to
     * start the restart intent.
     */
    public MasterRedirectHelper(final MasterActivity masterActivity, final MasterActivity activity) {
        super(activity);
        this.masterActivity = masterActivity;
    }

    @Override
    public final void startScreen(DrawerItem drawerItem) {
        // Moderation is checked by identity before the ordinal switch, so it always takes the base
        // path.
        if (drawerItem == DrawerItem.MODERATION) {
            super.startScreen(drawerItem);
            return;
        }
        final Context context = masterActivity;
        final int pendingNavigationItemId;
        // The mapping follows the order in which DrawerItem's constants are declared, so
        // reordering that enum changes the targets. For example, ordinal 7 maps to 5 and ordinal
        // 10 to 4. Ordinals 0, 1, 11 and anything above 12 map to 0.
        switch (drawerItem.ordinal()) {
            case 2:
                pendingNavigationItemId = 3;
                break;
            case 3:
                pendingNavigationItemId = 10;
                break;
            case 4:
                pendingNavigationItemId = 11;
                break;
            case 5:
                pendingNavigationItemId = 12;
                break;
            case 6:
                pendingNavigationItemId = 13;
                break;
            case 7:
                pendingNavigationItemId = 5;
                break;
            case 8:
                pendingNavigationItemId = 6;
                break;
            case 9:
                pendingNavigationItemId = 7;
                break;
            case 10:
                pendingNavigationItemId = 4;
                break;
            case 12:
                pendingNavigationItemId = 14;
                break;
            default:
                pendingNavigationItemId = 0;
                break;
        }
        // 0 marks an item with no mapping.
        if (pendingNavigationItemId == 0) { //This drawer item can not be handled, give super a chance to handle it
            super.startScreen(drawerItem);
        } else {
            Intent intent = Intent.makeRestartActivityTask(new ComponentName(context, MasterActivity.class));
            intent.putExtra("ImuJ/j8Kiohk,mMNhac", pendingNavigationItemId);
            // setFlags replaces every flag, so the intent carries only FLAG_ACTIVITY_CLEAR_TOP and
            // not the task flags that makeRestartActivityTask set.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            context.startActivity(intent);
            AppNavigator.restoreScreen(context, drawerItem);
        }
    }
}
