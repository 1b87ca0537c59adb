/*
 * Static helpers around app navigation: a lazily created shared IgnoreManager, a main-screen
 * intent chosen from a saved preference, a step-alignment calculation, saving the last screen as a
 * 0/1 flag, and opening the app's store page with a web fallback. saveLastVisitedScreen and
 * restoreScreen write the same preference key that getMainIntent reads, so the flag written there
 * decides which tab the next main intent opens. Subclasses supply a timestamp, a media type and a
 * way to write themselves to a sink.
 */
package app.ignore2;

import app.drawer.DrawerItem;
import okhttp3.MediaType;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.util.Log;

import com.pelrano.memedroid.MasterActivity;

import java.io.IOException;

import okio.BufferedSink;

public abstract class AppNavigator {
    /**
     * Shared manager, filled on the first getInstance call and returned unchanged by later calls.
     */
    public static IgnoreManager instance;

    public static void logError(String message, Throwable th) {
        Log.e("android-crop", message, th);
    }

    /**
     * Synchronized on the class so two threads can't each build a manager; only the context from
     * the first call is used, and later contexts are ignored.
     */
    public static synchronized IgnoreManager getInstance(Context context) {
        IgnoreManager result = instance;
        IgnoreManager manager;
        if (result == null) {
            manager = new IgnoreManager(context);
            instance = manager;
        }
        return instance;
    }

    public static Intent getMainIntent(Context context) {
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);

        // A missing key reads as 1, so a fresh install gets TOP_DAY; any stored value other than 1
        // picks MAIN_GALLERY.
        int value = prefs.getInt("nav_OVWIxUbNc8frAM8f", 1);
        DrawerItem drawerItem;
        if (value != 1) {
            drawerItem = DrawerItem.MAIN_GALLERY;
        } else {
            drawerItem = DrawerItem.TOP_DAY;
        }

        int tabNum;

        // Ordinals 3, 4, 5 and 6 map to tabs 2 to 5 and any other ordinal to tab 1, so the tab
        // depends on where each DrawerItem sits in its enum.
        switch (drawerItem.ordinal()) {
            case 3:
                tabNum = 2;
                break;
            case 4:
                tabNum = 3;
                break;
            case 5:
                tabNum = 4;
                break;
            case 6:
                tabNum = 5;
                break;
            default:
                tabNum = 1;
                break;
        }

        Intent intent = MasterActivity.createTabIntent(context, tabNum);

        return intent;
    }

    /**
     * For a positive step and leftBound < rightBound, returns the largest value not above
     * rightBound that is congruent to leftBound modulo step. For example, (0, 10, 3) gives 10%3=1
     * and 0%3=0, so dN=1 and the result is 9. A negative step mirrors this: (10, 0, -3) gives 1.
     * An empty range returns rightBound, and a zero step throws.
     */
    public static final int alignToStep(int leftBound, int rightBound, int step) {
        int result;
        if (step > 0) {
            if (leftBound < rightBound) {
                int scale = rightBound % step;
                // Java's % keeps the dividend's sign, so negative remainders are shifted into the
                // range 0 to step-1 before they are compared.
                if (scale < 0) {
                    scale += step;
                }

                int right = leftBound % step;
                if (right < 0) {
                    right += step;
                }

                int dN = scale - right;
                dN %= step;
                if (dN < 0) {
                    dN += step;
                }

                result = rightBound - dN;
            } else {
                result = rightBound;
            }
        } else {
            // Only a zero step can reach this check, because every positive step took the branch
            // above.
            if (step >= 0) {
                throw new IllegalArgumentException("Step is zero.");
            }

            if (leftBound > rightBound) {
                int scale = -step;
                int right = leftBound % scale;
                if (right < 0) {
                    right += scale;
                }

                int left = rightBound % scale;
                if (left < 0) {
                    left += scale;
                }

                int dN = right - left;
                dN %= scale;
                if (dN < 0) {
                    dN += scale;
                }

                result = rightBound + dN;
            } else {
                result = rightBound;
            }
        }

        return result;
    }

    public static void saveLastVisitedScreen(Context context, DrawerItem screen) {
        // the top screens (ordinals 3 to 6) are stored as 1, everything else as 0
        int ordinal = screen.ordinal();
        int index = ordinal != 3 && ordinal != 4 && ordinal != 5 && ordinal != 6 ? 0 : 1;

        Log.e("", "saveLastVisitedScreen=" + screen + "=>" + index);

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor edit = prefs.edit();
        int storedOrdinal = screen.ordinal();
        int storedIndex = storedOrdinal != 3 && storedOrdinal != 4 && storedOrdinal != 5 && storedOrdinal != 6 ? 0 : 1;

        // apply() writes in the background; getMainIntent reads this key to pick the starting tab.
        edit.putInt("nav_OVWIxUbNc8frAM8f", storedIndex).apply();
    }

    /**
     * Ordinal 2 is saved as MAIN_GALLERY and ordinals 3 to 6 as TOP_DAY; any other ordinal writes
     * nothing, so the earlier saved value stays.
     */
    public static void restoreScreen(Context context, DrawerItem screen) {
        switch (screen.ordinal()) {
            case 2:
                saveLastVisitedScreen(context, DrawerItem.MAIN_GALLERY);
                break;
            case 3:
            case 4:
            case 5:
            case 6:
                saveLastVisitedScreen(context, DrawerItem.TOP_DAY);
                break;
        }

    }

    public static void openPlayStore(Context context) {
        String packageName = context.getPackageName();

        // The market scheme is handled by an installed store app; without one, startActivity
        // throws and the web URL is tried.
        Intent marketIntent = new Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=" + packageName)
        );

        // NO_HISTORY keeps the store screen off the back stack once the user leaves it, and
        // NEW_DOCUMENT opens it as its own document task.
        marketIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY | Intent.FLAG_ACTIVITY_NEW_DOCUMENT);

        try {
            context.startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            try {
                Intent webIntent = new Intent(Intent.ACTION_VIEW);
                webIntent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + packageName));
                context.startActivity(webIntent);
            } catch (ActivityNotFoundException e2) {
                // no store and no browser available
            }
        }
    }

    public abstract long getTimestamp();

    public abstract MediaType getSnapshot();

    public abstract void writeTo(BufferedSink bufferedSink) throws IOException;
}
