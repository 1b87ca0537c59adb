/*
 * Ties a row of indicator child views to a ViewPager. Each child gets a mode 0
 * IndicatorClickListener that jumps the pager to its index. updateSelection marks the child at the
 * current item as selected and hides the children beyond the adapter's page count. The constructor
 * wires the listeners and applies the first update; this class ignores scroll callbacks.
 */
package app.ui.pager;

import meme.subscriptions.SubscriptionsPageListener;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public abstract class PagerIndicator implements ViewPager.OnPageChangeListener {
    public final ViewGroup container;
    public final ViewPager viewPager;

    public PagerIndicator(ViewGroup viewGroup, ViewPager viewPager) {
        this.container = viewGroup;
        this.viewPager = viewPager;

        for (int i = 0; i < container.getChildCount(); i++) {
            // Because of this cast, an instance that is not a SubscriptionsPageListener makes the
            // constructor throw ClassCastException.
            container.getChildAt(i).setOnClickListener(new IndicatorClickListener((SubscriptionsPageListener)this,i,0));
        }
        updateSelection();
    }

    @Override
    public final void onPageScrollStateChanged(int scrollState) {
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    public final void updateSelection() {
        ViewPager viewPager = this.viewPager;
        int currentItem = viewPager.getCurrentItem();
        PagerAdapter adapter = viewPager.getAdapter();
        // With no adapter the count is zero, which hides every child. For example, five children,
        // three pages and current item 1 select child 1 and hide children 3 and 4.
        int count = adapter != null ? adapter.getCount() : 0;

        for (int specialCounter = 0; specialCounter < container.getChildCount(); specialCounter++) {
            container.getChildAt(specialCounter).setSelected(specialCounter == currentItem);
            if (specialCounter >= count) {
                container.getChildAt(specialCounter).setVisibility(View.GONE);
            } else {
                container.getChildAt(specialCounter).setVisibility(View.VISIBLE);
            }
        }
    }

}
