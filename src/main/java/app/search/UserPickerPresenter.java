/*
 * Drives the user picker dialog. It chooses which loader to run for a query, numbers each load so
 * a result can be tied to the request that made it, sets the section title, and handles a chosen
 * user. It reaches views, listener and activity through the fragment field, which must be set
 * before any method here is used.
 */
package app.search;

import app.account.AccountHelper;
import core.StringResolver;
import app.display.DisplayModeResolver;
import app.tasks.CopyListTask;
import app.tasks.FetchOneTask;
import app.tasks.TaskFactory;

import com.pelrano.memedroid.R;
import com.pelrano.memedroid.UserPickerActivity;
import com.pelrano.memedroid.UserProfileActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import androidx.fragment.app.FragmentActivity;

public final class UserPickerPresenter extends AccountHelper {

    public final TaskFactory emptyQueryLoader;
    public final TaskFactory submitLoader;
    public final TaskFactory queryLoader;
    public final TaskFactory imageLoader;
    public final Context context;
    public final StringResolver settings;
    public UserPickerFragment fragment;
    public String query;
    /**
     * When true, prepare clears it and tells the host to stop loading.
     */
    public boolean hasPendingLoad;
    /**
     * Starts at Integer.MIN_VALUE and is incremented once per load, so the first load uses
     * MIN_VALUE + 1.
     */
    public int requestId = Integer.MIN_VALUE;
    public boolean pickMode;
    /**
     * 2 while showing the empty-query list, 1 for a typed search; updateStatusText maps it to a
     * section title.
     */
    public int searchType = 2;

    public UserPickerPresenter(Context context, TaskFactory emptyQueryLoader,
                               TaskFactory submitLoader, StringResolver settings,
                               TaskFactory queryLoader, TaskFactory imageLoader) {
        this.context = context;
        this.emptyQueryLoader = emptyQueryLoader;
        this.submitLoader = submitLoader;
        this.settings = settings;
        this.queryLoader = queryLoader;
        this.imageLoader = imageLoader;
    }

    @Override
    public final void prepare() {
        if (hasPendingLoad) {
            this.hasPendingLoad = false;
            if (fragment.listener != null) {
                fragment.listener.stopLoading();
            }
        }
    }

    @Override
    public final void release() {
        // Refreshes the section title, then loads the list for an empty query.
        updateStatusText();
        loadSearchResults("");
    }

    public final void selectUser(String user) {
        // In pick mode the name goes back to the host activity as its result and the picker
        // closes. Otherwise the user's profile opens, but only while the fragment still has views.
        if (pickMode) {
            FragmentActivity activity = fragment.getActivity();
            if (activity instanceof UserPickHost) {
                UserPickerActivity pickerActivity = (UserPickerActivity) activity;
                Intent intent = new Intent();
                intent.putExtra("upa_FVHlIWTQrMmMdutBrlWy", user);
                pickerActivity.setResult(Activity.RESULT_OK, intent);
                pickerActivity.finish();
            }
        } else if (fragment.views != null) {
            UserProfileActivity.start(fragment.getActivity(), user);
        }
    }

    /**
     * Each call bumps requestId and hands the new value to the ResultDispatcher, so a result can
     * be matched to the latest request. For example, empty text runs the empty-query loader with
     * searchType 2, "bob" runs queryLoader with searchType 1, and "bo" runs nothing.
     */
    public final void loadSearchResults(String query) {
        fragment.setFeedbackLoading(true);
        int requestId = ++this.requestId;
        ResultDispatcher imageDelegate = new ResultDispatcher(this, requestId, 1);
        if (query.isEmpty()) {
            searchType = 2;
            CopyListTask task = (CopyListTask) emptyQueryLoader.get();
            // The empty-query task takes no query, only the result target.
            task.result = imageDelegate;
            task.execute();
        } else if (query.length() >= 3) {
            searchType = 1;
            FetchOneTask task = (FetchOneTask) queryLoader.get();
            task.query = query;
            task.value = imageDelegate;
            task.execute();
        } else {
            // One or two letters start no search, so nothing ends the progress but this.
            fragment.setFeedbackLoading(false);
        }
    }

    public final void updateStatusText() {
        // Mode index 0 selects the top-searches title and any other index selects recent searches;
        // both branches skip the text when the views are gone.
        int modeIndex = DisplayModeResolver.ordinal(searchType);
        if (modeIndex != 0) {
            String string = context.getString(R.string.picker_section_mds_searches_recent);
            SearchViews views = fragment.views;
            if (views != null) {
                views.messageView.setText(string);
            }
        } else {
            String string = context.getString(R.string.picker_section_mds_searches_top);
            SearchViews views = fragment.views;
            if (views != null) {
                views.messageView.setText(string);
            }
        }
    }
}
