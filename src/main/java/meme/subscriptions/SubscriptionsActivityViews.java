package meme.subscriptions;

import android.app.Activity;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.pelrano.memedroid.R;

/** Views of the followers/following screen: the pager with the two lists and its tab headers. */
public final class SubscriptionsActivityViews {
    public final ViewPager pager;
    /** The tab headers (a TabLayout, or a plain row with one child per page). */
    public final ViewGroup tabContainer;

    public SubscriptionsActivityViews(Activity activity) {
        // Both fields are null when the layout lacks the id, or before the activity's
        // setContentView.
        this.pager = activity.findViewById(R.id.subscriptions_pager);
        this.tabContainer = activity.findViewById(R.id.subscriptions_tabs);
    }
}
