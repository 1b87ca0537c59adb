/*
 * Looks up the views of either the my-account screen or a user profile screen once, at
 * construction, and keeps them in public fields for the activity to use. The constructor stores
 * the variant and then calls setup, which uses it to pick the set of view ids: variant 0 reads the
 * my-account ids and every other value reads the profile ids. Both branches fill the same fields,
 * so callers can use them without knowing which layout is showing.
 */
package app.screens;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.header.HeaderController;
import app.util2.AppHelper;
import com.pelrano.memedroid.R;

public final class ActivityViewBinder extends AppHelper {
    public ViewPager viewPager;
    public CollapsingToolbarLayout collapsingToolbar;
    public View headerView;
    public View contentView;
    public View overlayView;
    public TabLayout tabLayout;
    /**
     * Not assigned here; setup only fills the view fields.
     */
    public HeaderController headerController;
    /** The screen's panel helper over headerView and its pane (set by the activity). */
    public Object contentHolder;
    /**
     * Fixed at construction. 0 selects the my-account layout ids, and any other value selects the
     * profile layout ids.
     */
    public final int variant;

    public ActivityViewBinder(final AppCompatActivity appCompatActivity, final int n) {
        super(appCompatActivity);
        // Assigned before setup is called, because setup switches on this value to choose its ids.
        this.variant = n;
        setup(appCompatActivity);
    }

    /**
     * A field stays null when the activity's current layout has no view with the looked-up id,
     * since findViewById returns null in that case.
     */
    @Override
    public final void setup(final AppCompatActivity activity) {
        // Each layout variant uses its own view ids
        switch (variant) {
            case 0: {
                viewPager = activity.findViewById(R.id.myaccount_pager);
                headerView = activity.findViewById(R.id.myaccount_header);
                contentView = activity.findViewById(R.id.myaccount_content);
                overlayView = activity.findViewById(R.id.myaccount_overlay);
                tabLayout = activity.findViewById(R.id.myaccount_tabs);
                collapsingToolbar = activity.findViewById(R.id.myaccount_collapsing_toolbar);
                ImageView imageView = activity.findViewById(R.id.myaccount_image);
                return;
            }
            default: {
                viewPager = activity.findViewById(R.id.profile_pager);
                headerView = activity.findViewById(R.id.profile_header);
                contentView = activity.findViewById(R.id.profile_content);
                tabLayout = activity.findViewById(R.id.profile_tabs);
                overlayView = activity.findViewById(R.id.profile_overlay);
                ImageView imageView = activity.findViewById(R.id.profile_image);
                collapsingToolbar = activity.findViewById(R.id.profile_collapsing_toolbar);
                return;
            }
        }
    }
}
