/*
 * Forces a square layout by measuring the height with the width's measure spec, so the height
 * always follows the width.
 */
package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

/**
 * A simple linear layout that has equal height and width
 */
public class SquareLinearLayout extends LinearLayout {

    public SquareLinearLayout(Context pContext, AttributeSet pAttrs) {
        super(pContext, pAttrs);
    }

    public SquareLinearLayout(Context pContext, AttributeSet pAttrs, int pDefStyle) {
        super(pContext, pAttrs, pDefStyle);
    }

    @Override
    protected void onMeasure(int pWidthMeasureSpec, int pHeightMeasureSpec) {
        // The height spec is ignored; an exact width of 300 gives an exact height of 300.
        super.onMeasure(pWidthMeasureSpec, pWidthMeasureSpec);
    }
}
