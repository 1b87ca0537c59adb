/*
 * Holds view references for a screen and has no logic of its own. Each field stays null until
 * something assigns it.
 */
package app.screens;

import android.view.View;

import androidx.appcompat.widget.SearchView;

import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

public final class ViewRefs {
    public View bottomView;
    public View emptyView;
    public View kb;
    public SearchView presenter;
    public View topView;
    public SafeMultitouchViewPager viewPager;
}
