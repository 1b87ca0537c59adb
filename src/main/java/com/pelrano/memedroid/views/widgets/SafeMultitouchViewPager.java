package com.pelrano.memedroid.views.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages may handle multi-touch (zoomable images). ViewPager's drag tracking can
 * throw "pointerIndex out of range" when a second finger lifts during a swipe; such events are
 * dropped instead of crashing.
 */
public class SafeMultitouchViewPager extends ViewPager {
    private boolean pagingEnabled = true;

    public SafeMultitouchViewPager(Context context) {
        super(context);
    }

    public SafeMultitouchViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Turns swiping between pages on or off; pages can still be changed in code. */
    public void setPagingEnabled(boolean enabled) {
        this.pagingEnabled = enabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With paging off, touches are never intercepted, so the page itself (for example a zoomed
        // image) gets every touch.
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onInterceptTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!pagingEnabled) {
            return false;
        }
        try {
            return super.onTouchEvent(ev);
        } catch (IllegalArgumentException e) {
            return false;
        }
    }
}
