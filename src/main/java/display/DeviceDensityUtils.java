package display;

import android.content.Context;
import android.util.DisplayMetrics;

/** The device's screen density, for converting layout sizes. */
public final class DeviceDensityUtils {
    public final float density;

    public DeviceDensityUtils(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // Read once, so a later density change does not reach this instance.
        this.density = metrics.density;
    }

    /** dp converted to whole pixels, rounded to nearest. */
    public int dpToPx(float dp) {
        // Example: 8dp at density 2.75 is 22px.
        return Math.round(dp * density);
    }
}
