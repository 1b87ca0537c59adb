/*
 * Shows a two-tab search screen. A ViewPager holds the pages and two clickable views act as tab
 * headers. A SearchQueryWatcher follows the search view and keeps the last query, and the
 * fragments register themselves through attach and setDataSource. When the tab changes, updateTabs
 * highlights the current header, cancels any pending debounced query and pushes the last query
 * straight to the current tab's fragment. setLoadingState switches query notification, paging and
 * tab clicks on or off together.
 */
package com.pelrano.memedroid;

import core.ActionHandler;

import app.base.DrawerActivity;
import app.screens.HomePagerAdapter;
import app.screens.SearchPageChangeListener;
import app.screens.SearchTabClickListener;
import app.screens.ViewRefs;
import app.search.SearchFragment;
import app.search.SearchListener;
import app.search.SearchPresenter;
import app.search.SearchQueryWatcher;
import app.search.UserPickerFragment;
import app.drawer.DrawerItem;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

import com.pelrano.memedroid.views.widgets.SafeMultitouchViewPager;

public class SearchActivity extends DrawerActivity implements SearchPresenter {

    public ViewRefs views;
    /**
     * Wraps the search view; its lastQuery and debounceHandler are read directly by updateTabs and
     * onDestroy.
     */
    public SearchQueryWatcher pagerLock;
    /**
     * Stays null until the first-tab fragment calls attach, and getListenerFromCurrentTab returns
     * it for page 0.
     */
    public SearchFragment firstTabFragment;
    /**
     * Stays null until the user picker fragment calls setDataSource, and it serves page 1.
     */
    public UserPickerFragment secondTabFragment;
    public final ActionHandler searchListener = new ActionHandler(this, 23);
    public final SearchPageChangeListener pageChangeListener = new SearchPageChangeListener(this);
    public static final int ZERO = 0;

    @Override
    public final Fragment createContentFragment() {
        // Returns no fragment, because the pager adapter set up in onCreate supplies the pages.
        return null;
    }

    @Override
    public final Toolbar getToolbar() {
        // Hides the base toolbar and uses the one from search_activity instead.
        super.getToolbar().setVisibility(View.GONE);
        return (Toolbar) this.findViewById(R.id.search_toolbar);
    }

    @Override
    public final int getExtraLayoutId() {
        return R.layout.search_activity;
    }

    @Override
    public final DrawerItem createDefaultItem() {
        return null;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewRefs views = new ViewRefs();
        views.viewPager = this.findViewById(R.id.search_viewpager);
        views.topView = this.findViewById(R.id.search_first_tab);
        views.bottomView = this.findViewById(R.id.search_second_tab);
        views.emptyView = this.findViewById(R.id.search_empty_view);
        views.kb = this.findViewById(R.id.progress_view);
        views.presenter = this.findViewById(R.id.search_view);
        Toolbar toolbar = this.findViewById(R.id.search_toolbar);
        this.views = views;
        this.setTranslucentStatus();
        this.setTitle(R.string.search);
        this.views.viewPager.addOnPageChangeListener(this.pageChangeListener);
        this.views.viewPager.setAdapter(new HomePagerAdapter(this.getSupportFragmentManager()));
        // The watcher reports query changes to searchListener, the handler built with this
        // activity.
        this.pagerLock = new SearchQueryWatcher(this.views.presenter, this.searchListener);
        this.views.topView.setOnClickListener(new SearchTabClickListener(this, 0));
        this.views.bottomView.setOnClickListener(new SearchTabClickListener(this, 1));
        // Sets the tab highlight for the pager's starting page and pushes the current query to
        // that tab.
        this.updateTabs();
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes any pending debounced message so it cannot be delivered after destruction;
        // clearing views then makes getListenerFromCurrentTab return null.
        this.pagerLock.debounceHandler.removeMessages(1);
        this.views.viewPager.removeOnPageChangeListener(this.pageChangeListener);
        this.views = null;
    }

    public final void updateTabs() {
        int currentItem = this.views.viewPager.getCurrentItem();
        // -1 is opaque white and 0 is transparent, so only the current page's header is
        // highlighted; on page 1, for example, only bottomView turns white.
        this.views.topView.setBackgroundColor(currentItem == 0 ? -1 : 0);
        this.views.bottomView.setBackgroundColor(currentItem == 1 ? -1 : 0);
        // The pending debounced delivery is dropped because lastQuery is handed over right away to
        // the newly current tab.
        this.pagerLock.debounceHandler.removeMessages(1);
        String query = this.pagerLock.lastQuery;
        SearchListener listenerFromCurrentTab = this.getListenerFromCurrentTab();
        if(listenerFromCurrentTab != null) {
            listenerFromCurrentTab.updateQuery(query);
        }

    }

    /**
     * Returns null when views has been cleared, when the page index is outside 0 and 1, or when
     * that tab's fragment has not registered yet.
     */
    private SearchListener getListenerFromCurrentTab() {
        SearchListener listener = null;
        if(this.views != null) {
            int currentItem = this.views.viewPager.getCurrentItem();
            switch(currentItem) {
                case 0:
                    listener = this.firstTabFragment;
                    break;
                case 1:
                    listener = this.secondTabFragment;
            }
        }

        return listener;
    }

    @Override
    public final void stopLoading() {
        // Clears the search view's text without submitting it.
        this.views.presenter.setQuery("", false);
    }

    @Override
    public final void setLoadingState(boolean state) {
        // Disabling suppresses query notifications and locks swiping and both tab headers;
        // enabling notifies the watcher of the current query again.
        this.pagerLock.notifyEnabled = state;
        if(state) {
            this.pagerLock.notifyQueryChanged();
        }

        this.views.viewPager.setPagingEnabled(state);
        this.views.topView.setEnabled(state);
        this.views.bottomView.setEnabled(state);
    }

    @Override
    public final void setDataSource(UserPickerFragment source) {
        this.secondTabFragment = source;
    }

    @Override
    public final void attach(SearchFragment source) {
        this.firstTabFragment = source;
    }

}
