/*
 * One listener per search tab, holding that tab's position. A click moves the search activity's
 * pager to page 0 for position 0, and to page 1 for any other position.
 */
package app.screens;

import android.view.View;

import com.pelrano.memedroid.SearchActivity;

/**
 * Click listener to listen to search tab clicks.
 */
public final class SearchTabClickListener implements View.OnClickListener {
    public final int position;
    public final SearchActivity searchActivity;

    public SearchTabClickListener(final SearchActivity searchActivity, final int position) {
        super();
        this.position = position;
        this.searchActivity = searchActivity;
    }

    @Override
    public final void onClick(final View view) {
        switch (this.position) {
            case 0: {
                this.searchActivity.views.viewPager.setCurrentItem(0);
                return;
            }
            // Any position other than 0, including a negative one, selects page 1.
            default: {
                this.searchActivity.views.viewPager.setCurrentItem(1);
                return;
            }
        }
    }
}
