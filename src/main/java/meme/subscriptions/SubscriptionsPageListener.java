package meme.subscriptions;

import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import app.ui.pager.PagerIndicator;

import com.google.android.material.tabs.TabLayout;
import com.pelrano.memedroid.activities.UsersSubscriptionsActivity;

/**
 * Tab headers of the followers/following pager: tapping a header selects its page; selecting a
 * page marks its header and sets the screen title for it. A TabLayout as header row builds its
 * tabs from the pager's titles and handles taps itself.
 */
public final class SubscriptionsPageListener extends PagerIndicator {
    public final UsersSubscriptionsActivity activity;

    public SubscriptionsPageListener(UsersSubscriptionsActivity activity, ViewGroup tabContainer, ViewPager pager) {
        super(tabContainer, pager);
        this.activity = activity;
        // Only a TabLayout is wired to the pager here; a plain header row gets no such wiring.
        if (tabContainer instanceof TabLayout) {
            ((TabLayout) tabContainer).setupWithViewPager(pager);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // A TabLayout marks its own selected tab, so updateSelection runs only for the plain
        // header row.
        if (!(container instanceof TabLayout)) {
            updateSelection();
        }
        // The title follows the page for both kinds of header row.
        activity.setTitle(activity.titleFor(position));
    }
}
