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

/**
 * Binds view references for one of two layouts chosen by variant.
 */
public final class ActivityViewBinder extends AppHelper {
    public ViewPager viewPager;
    public CollapsingToolbarLayout collapsingToolbar;
    public View headerView;
    public View contentView;
    public View overlayView;
    public TabLayout tabLayout;
    public HeaderController headerController;
    /** The screen's panel helper over headerView and its pane (set by the activity). */
    public Object contentHolder;
    /**
     * 0 selects the first layout's ids; any other value selects the second layout.
     */
    public final int variant;

    public ActivityViewBinder(final AppCompatActivity appCompatActivity, final int n) {
        super(appCompatActivity);
        this.variant = n;
        setup(appCompatActivity);
    }

    @Override
    public final void setup(final AppCompatActivity activity) {
        // Each layout variant uses its own view ids
        switch (variant) {
            case 0: {
                // Casts assume each id points to a view of the cast type in that layout; a
                // mismatch throws ClassCastException at setup time.
                viewPager = (ViewPager) activity.findViewById(2131296832);
                headerView = activity.findViewById(2131296826);
                contentView = activity.findViewById(2131296829);
                overlayView = activity.findViewById(2131296825);
                tabLayout = (TabLayout) activity.findViewById(2131296833);
                collapsingToolbar = (CollapsingToolbarLayout) activity.findViewById(2131296828);
                ImageView imageView = (ImageView) activity.findViewById(2131296831);
                return;
            }
            default: {
                viewPager = (ViewPager) activity.findViewById(2131297360);
                headerView = (ViewGroup) activity.findViewById(2131297336);
                contentView = (ViewGroup) activity.findViewById(2131297335);
                tabLayout = (TabLayout) activity.findViewById(2131297363);
                overlayView = (ViewGroup) activity.findViewById(2131297345);
                // The image view is looked up but not stored in any field.
                ImageView imageView = (ImageView) activity.findViewById(2131297351);
                collapsingToolbar = (CollapsingToolbarLayout) activity.findViewById(2131297342);
                return;
            }
        }
    }
}
