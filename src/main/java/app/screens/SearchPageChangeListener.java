/*
 * Keeps the search screen's tabs in step with its pager by calling updateTabs whenever a page
 * becomes selected. Scrolling and scroll-state changes are ignored.
 */
package app.screens;

import androidx.viewpager.widget.ViewPager;

import com.pelrano.memedroid.SearchActivity;

/**
 * Page changed listener for the pager.
 */
public final class SearchPageChangeListener implements ViewPager.OnPageChangeListener {
    public final SearchActivity searchActivity;

    public SearchPageChangeListener(final SearchActivity b) {
        super();
        this.searchActivity = b;
    }

    @Override
    public final void onPageScrollStateChanged(final int state) {
    }

    @Override
    public final void onPageScrolled(final int state, final float positionOffset, final int positionOffsetPixels) {
    }

    /**
     * The selected index is not passed on; updateTabs is called without arguments.
     */
    @Override
    public final void onPageSelected(final int state) {
        this.searchActivity.updateTabs();
    }
}
