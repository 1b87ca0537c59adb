package app.display;

import android.content.Context;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONObject;

/**
 * Small view, JSON and HTTP helpers, plus the shared seen-items store (DisplayInfo).
 */
public final class DisplayUtils {
    /**
     * Accessed only through the synchronized getDisplayInfo, so one instance is created even under
     * concurrent first calls.
     */
    private static DisplayInfo displayInfo;

    private DisplayUtils() {
    }

    /** The one DisplayInfo of the app, created on first use. */
    public static synchronized DisplayInfo getDisplayInfo(Context context) {
        // Only the application context is kept, so the shared instance never holds an activity.
        if (displayInfo == null) {
            displayInfo = new DisplayInfo(context.getApplicationContext());
        }
        return displayInfo;
    }

    /**
     * Returns the same single instance as getDisplayInfo.
     */
    public static DisplayInfo getInstance(Context context) {
        return getDisplayInfo(context);
    }

    /** Removes the view from its parent, if it has one, so it can be added elsewhere. */
    public static void removeFromParent(View view) {
        if (view != null && view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    public static void detach(View view) {
        removeFromParent(view);
    }

    /** Readies a (possibly reused) view for adding to a new container by detaching it. */
    public static void prepare(View view) {
        removeFromParent(view);
    }

    /** The string under key, or null when the key is missing or JSON null. */
    public static String optNullableString(JSONObject json, String key) {
        // isNull is true for a missing key and for a JSON null, so neither comes back as the
        // string "null".
        if (json == null || json.isNull(key)) {
            return null;
        }
        return json.optString(key, null);
    }

    /** Truncated pixel size of a length in dp on this device. */
    public static int dpToPx(Context context, float dp) {
        // The result is truncated, not rounded: 1.5 dp at a density of 1.5 is 2.25 px and gives 2.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    /** Whether an HTTP request with this method may carry a body (all but GET and HEAD). */
    public static boolean permitsRequestBody(String method) {
        // Compared case-sensitively, so "get" counts as permitting a body. A null method throws
        // NullPointerException.
        return !method.equals("GET") && !method.equals("HEAD");
    }
}
