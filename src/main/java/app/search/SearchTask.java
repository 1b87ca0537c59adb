/*
 * Drives the search screen. Each search bumps requestId and starts either a fetch of all entries
 * for an empty query or a keyed fetch for text, with a ResultDispatcher holding that id so older
 * replies are discarded. mode records which kind of list is shown and picks the status message.
 * The screen's views and listener are reached through view, which must be set before any call.
 */
package app.search;

import android.content.Context;

import app.account.AccountHelper;
import core.StringResolver;
import app.dispatch.ProviderFactory2;
import app.display.DisplayModeResolver;
import app.tasks.FetchAllTask;
import app.tasks.FetchByKeyTask;
import app.tasks.ModuleProvider;
import com.pelrano.memedroid.R;

public final class SearchTask extends AccountHelper {

    public final Context context;

    /**
     * Set by SearchFragment.createPresenter; the methods below read it without a null check.
     */
    public SearchFragment view;
    public final ModuleProvider searchTaskRunner;
    public final FetchAllTask searchRequest;
    public final ProviderFactory2 suggestProvider;
    public final StringResolver strings;
    public final ProviderFactory2 suggestions;
    /**
     * When true, prepare clears it and tells an attached host to stop loading.
     */
    public boolean pending;
    public String query;
    /**
     * Starts at Integer.MIN_VALUE and is incremented per search, so the first search uses
     * MIN_VALUE + 1; dispatchers compare their copy with this value.
     */
    public int requestId = Integer.MIN_VALUE;
    // 2 while showing recommendations, 1 while showing results for a query
    public int mode = 2;

    public SearchTask(Context context, FetchAllTask searchRequest, ProviderFactory2 suggestProvider,
                      ModuleProvider searchTaskRunner, ProviderFactory2 suggestions, StringResolver strings)
    {
        this.context = context;
        this.searchRequest = searchRequest;
        this.suggestProvider = suggestProvider;
        this.searchTaskRunner = searchTaskRunner;
        this.suggestions = suggestions;
        this.strings = strings;
    }

    @Override
    public final void prepare()
    {
        if (pending)
        {
            pending = false;
            if (null != view.listener)
            {
                view.listener.stopLoading();
            }
        }
    }

    @Override
    public final void release()
    {
        // The message reflects the current mode before the empty search switches to
        // recommendations and fetches them.
        showStatusText();
        search("");
    }

    public final void search(String input)
    {
        SearchViews views = view.views;
        if (null != views)
        {
            views.emptyView.showProgress();
        }

        // Incremented before the callback is built, so a reply to any earlier request no longer
        // matches.
        requestId++;

        boolean isAutomaticRecommendation = input.isEmpty();

        ResultDispatcher callback = new ResultDispatcher(this, requestId, 0);
        if (isAutomaticRecommendation)
        {
            mode = 2;
            FetchAllTask request = searchRequest;
            request.source = callback;
            request.execute();
        }
        else
        {
            mode = 1;
            // Each text search takes a new keyed task from the provider.
            FetchByKeyTask taskRunner = (FetchByKeyTask) suggestProvider.get();
            taskRunner.key = input;
            taskRunner.value = callback;
            taskRunner.execute();
        }
    }

    public final void showStatusText()
    {
        // A non-zero resolved mode shows the swipe help; zero shows the recommended-list text.
        if (DisplayModeResolver.resolve(mode) != 0)
        {
            String text = context.getString(R.string.userSearch_findUsers_swipeHelp);
            SearchViews views = view.views;
            if (null != views)
            {
                views.messageView.setText(text);
            }
        }
        else
        {
            String text = context.getString(R.string.userSearch_listRecommended);
            SearchViews views = view.views;
            if (null != views)
            {
                views.messageView.setText(text);
            }
        }
    }
}
