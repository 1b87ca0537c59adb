/*
 * Shows a user picker: a search view in its own toolbar above one UserPickerFragment. The
 * SearchQueryWatcher follows the search view and reports to queryListener. The fragment is added
 * under the tag "content" and registers itself through setDataSource, while attach is ignored.
 * stopLoading and setLoadingState act on the search view and watcher, and both depend on onCreate
 * having run.
 */
package com.pelrano.memedroid;

import app.settings.CallbackRouter;

import app.http.Callback;

import app.base.BaseActivity2;
import app.search.SearchFragment;
import app.search.SearchListener;
import app.search.SearchPresenter;
import app.search.SearchQueryWatcher;
import app.search.UserPickHost;
import app.search.UserPickerFragment;

import android.os.Bundle;
import android.view.View;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;

public class UserPickerActivity extends BaseActivity2 implements SearchPresenter, UserPickHost {

    public static final int ZERO = 0;
    /**
     * Holds the search view; it is set to null in onDestroy, which turns stopLoading into a no-op
     * from then on.
     */
    public Callback searchBar;
    public final CallbackRouter queryListener;
    public SearchQueryWatcher queryHelper;
    public UserPickerFragment searchableFragment;

    public UserPickerActivity() {
        // Built in the constructor because the field is final, so the router exists before
        // onCreate hands it to the watcher.
        this.queryListener = new CallbackRouter(this, 24);
    }

    @Override
    public final Fragment createContentFragment() {
        return null;
    }

    @Override
    public final Toolbar getToolbar() {
        super.getToolbar().setVisibility(View.GONE);
        return (Toolbar) this.findViewById(R.id.picker_toolbar);
    }

    @Override
    public final int getExtraLayoutId() {
        return R.layout.user_picker_activity;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Callback searchBar = new Callback(19);
        searchBar.searchView = this.findViewById(R.id.picker_search_view);
        Toolbar picker_toolbar = this.findViewById(R.id.picker_toolbar);
        this.searchBar = searchBar;
        this.setTitle(R.string.search);
        // Casts the stored view back to SearchView; the watcher then keeps lastQuery and the
        // debounce handler that onDestroy clears.
        this.queryHelper = new SearchQueryWatcher((SearchView)this.searchBar.searchView, this.queryListener);
        // The tag check keeps a restored fragment and stops a second one from being added after
        // recreation.
        if(this.getSupportFragmentManager().findFragmentByTag("content") == null) {
            Fragment fragment = new UserPickerFragment();
            Bundle args = new Bundle();
            args.putBoolean("QlAjuLjQEOoSDednTvbo", true);
            fragment.setArguments(args);
            this.getSupportFragmentManager().beginTransaction().replace(R.id.picker_fragment_content, fragment, "content").commit();
        }

        // The last query reaches a fragment only if one has already registered through
        // setDataSource; otherwise nothing is pushed here.
        String query = this.queryHelper.lastQuery;
        SearchListener listener = null;
        if(this.searchBar != null) {
            listener = this.searchableFragment;
        }

        if(listener != null) {
            listener.updateQuery(query);
        }

    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Removes any pending debounced query message so it is not delivered after destruction.
        this.queryHelper.debounceHandler.removeMessages(1);
        this.searchBar = null;
    }

    @Override
    public final void setDataSource(UserPickerFragment usersFragment) {
        this.searchableFragment = usersFragment;
    }

    @Override
    public final void attach(SearchFragment searchFragment) {

    }

    @Override
    public final void stopLoading() {
        Callback callback = this.searchBar;
        if(callback == null) {
            return;
        }
        ((SearchView)callback.searchView).setQuery("", false);
    }

    @Override
    public final void setLoadingState(boolean state) {
        // Disabling suppresses query notifications; enabling notifies the watcher of the current
        // query again. Unlike SearchActivity, there is no pager or tab to lock.
        this.queryHelper.notifyEnabled = state;
        if(state) {
            this.queryHelper.notifyQueryChanged();
        }

    }
}
