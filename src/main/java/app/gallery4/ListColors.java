/*
 * RGB constants for a green and a red indicator, built once when the class loads.
 */
package app.gallery4;

import android.graphics.Color;

/** Indicator colors */
public final class ListColors {
    public static final int COLOR_GREEN = Color.rgb(177, 222, 40);
    public static final int COLOR_RED = Color.rgb(205, 59, 59);
}
