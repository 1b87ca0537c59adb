/*
 * Remembers which gallery screen was last visited and reopens it through an intent to
 * MasterActivity. rememberScreen stores only a coarse code in default shared preferences, 1 for
 * any Top period and 0 for the main gallery, and createLastVisitedIntent reads that code back and
 * picks the gallery fragment. The MainMenuItem enum is also the item vocabulary shared with the
 * drawer adapter.
 */
package com.zalvarex.memedroid.views.navigation;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.util.Log;

import com.zalvarex.androidlib.prefs.PreferencesUtils;
import com.zalvarex.memedroid.threading.TaskExecutor;
import com.pelrano.memedroid.MasterActivity;
import com.pelrano.memedroid.VersionInfoActivity;

public class NavigationHelper {
    public enum MainMenuItem {
        TEST,
        UPLOAD, MAIN_GALLERY, TOP_DAY, TOP_WEEK, TOP_MONTH, TOP_EVER, RANDOM_GALLERY,
        MY_SUBSCRIPTIONS, FAVORITES, MODERATION, OFFLINE_STORE, RANKING, STORE, UPLOAD_ZONE, MEMEFACTORY,
        MY_ACCOUNT, NOTIFICATIONS, FIND_USER, SETTINGS;
    }

    /**
     * Starts the remembered screen with no window transition, since overridePendingTransition(0,
     * 0) disables the enter and exit animations.
     */
    public static void startLastVisitedScreen(Activity activity) {
        activity.startActivity(createLastVisitedIntent(activity));
        activity.overridePendingTransition(0, 0);
    }

    public static Intent createLastVisitedIntent(Context context) {
        MainMenuItem item = loadLastVisitedScreen(context);
        // Only TOP_DAY or MAIN_GALLERY can come back from loadLastVisitedScreen, so the other Top
        // cases are never reached from stored data.
        switch (item) {
            case TOP_DAY: return MasterActivity.createIntent(context, MasterActivity.GalleryFragment.TOP_DAY);
            case TOP_WEEK: return MasterActivity.createIntent(context, MasterActivity.GalleryFragment.TOP_WEEK);
            case TOP_MONTH: return MasterActivity.createIntent(context, MasterActivity.GalleryFragment.TOP_MONTH);
            case TOP_EVER: return MasterActivity.createIntent(context, MasterActivity.GalleryFragment.TOP_EVER);
            default: return MasterActivity.createIntent(context, MasterActivity.GalleryFragment.MAIN_GALLERY);
        }
    }

    /**
     * Items other than the Top periods and MAIN_GALLERY are ignored, leaving the stored screen
     * unchanged. Example: TOP_MONTH is saved as TOP_DAY, code 1, so the next launch opens Top day,
     * not Top month.
     */
    public static void rememberScreen(Context context, NavigationHelper.MainMenuItem item) {
        switch (item) {
            case TOP_DAY:
            case TOP_WEEK:
            case TOP_MONTH:
            case TOP_EVER:
                saveLastVisitedScreen(context, NavigationHelper.MainMenuItem.TOP_DAY);
                return;
            case MAIN_GALLERY:
                saveLastVisitedScreen(context, NavigationHelper.MainMenuItem.MAIN_GALLERY);
                return;
        }
    }

    private static void saveLastVisitedScreen(Context context, NavigationHelper.MainMenuItem item) {
        int screen = getScreenCode(item);
        Log.e("", "saveLastVisitedScreen="+item+"=>"+screen);
        PreferencesUtils.apply(getPreferences(context).edit().putInt("nav_OVWIxUbNc8frAM8f", getScreenCode(item)));
    }

    private static NavigationHelper.MainMenuItem loadLastVisitedScreen(Context context) {
        // When nothing has been saved yet the default code 1 applies, so the first launch opens
        // the Top day gallery.
        return screenFromCode(getPreferences(context).getInt("nav_OVWIxUbNc8frAM8f", 1));
    }

    /**
     * The activity start is posted through TaskExecutor instead of being run directly in the
     * caller.
     */
    public static void openVersionInfo(final Context context) {
        TaskExecutor.getInstance().post(new Runnable() {
            @Override
            public void run() {
                context.startActivity(VersionInfoActivity.createIntent(context));
            }
        });
    }

    /**
     * Every non-Top item, including MAIN_GALLERY, maps to code 0.
     */
    private static int getScreenCode(NavigationHelper.MainMenuItem item) {
        switch (item) {
            case TOP_DAY:
            case TOP_WEEK:
            case TOP_MONTH:
            case TOP_EVER:
                return 1;
            case MAIN_GALLERY:
            default:
                return 0;
        }
    }

    /**
     * Unknown codes fall back to MAIN_GALLERY, the same result as code 0.
     */
    private static NavigationHelper.MainMenuItem screenFromCode(int code) {
        switch (code) {
            case 1: return NavigationHelper.MainMenuItem.TOP_DAY;
            case 0: return NavigationHelper.MainMenuItem.MAIN_GALLERY;
            default: return NavigationHelper.MainMenuItem.MAIN_GALLERY;
        }
    }

    protected static SharedPreferences getPreferences(Context context) {
        return PreferenceManager.getDefaultSharedPreferences(context);
    }
}
