package bindings;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/** Views of a paged screen: its root and the pager showing the pages. */
public final class PagerBinding {
    public final View rootView;
    public final ViewPager pager;

    /**
     * Both views are stored as given; neither is looked up or checked for null here.
     */
    public PagerBinding(View rootView, ViewPager pager) {
        this.rootView = rootView;
        this.pager = pager;
    }
}
