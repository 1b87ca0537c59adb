/*
 * Holds dim gray as a color int, parsed once from its hex string.
 */
package com.tappx.ads;

import android.graphics.Color;

abstract class Colors {
    private static final String DIM_GRAY_HEX = "#696969";
    public static final int DIM_GRAY = Color.parseColor(DIM_GRAY_HEX);

}
