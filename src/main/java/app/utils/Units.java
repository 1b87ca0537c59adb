package app.utils;

import android.content.Context;
import android.util.TypedValue;

/** Unit conversions for layout sizes. */
public final class Units {

    private Units() {
    }

    /** dp converted to whole pixels for the context's display, rounded to nearest. */
    public static int dpToPx(Context context, float dp) {
        float px = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                context.getResources().getDisplayMetrics());
        // At density 1.5, 10 dp gives 15 px, and 3 dp gives 4.5, which rounds up to 5.
        return Math.round(px);
    }
}
