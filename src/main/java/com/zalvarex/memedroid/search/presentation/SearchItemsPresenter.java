/*
 * Drives the tag search screen: it shows tag suggestions, runs a typed search and asks the view to
 * open the chosen tag. An empty query loads popular tags, and a non-empty one loads suggestions
 * for that query. Each load takes a fresh request id, so only the newest reply reaches the view. A
 * submitted search goes through the item search source and either opens the matched tag or shows a
 * no-results message. Opening a tag sets a pending-selection flag, which onResume uses to reset
 * the view's selection. setView must run before onCreate or any other call, since all of them use
 * the view without a null check.
 */
package com.zalvarex.memedroid.search.presentation;

import android.content.Context;
import android.os.Bundle;

import com.zalvarex.base.callback.ResultCallback;
import com.zalvarex.base.presenter.BasePresenter;
import com.zalvarex.common.error.GeckoErrorException;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.search.interactors.ItemSearchSource;
import com.zalvarex.memedroid.search.interactors.PopularTagsSource;
import com.zalvarex.memedroid.search.interactors.SearchHistoryStore;
import com.zalvarex.memedroid.search.interactors.TagSuggestionsSource;
import com.zalvarex.memedroid.search.entities.TagSearchResult;
import com.zalvarex.memedroid.search.entities.TagSuggestion;

import java.util.List;
import java.util.Locale;

public class SearchItemsPresenter extends BasePresenter {

    private final Context context;
    private final PopularTagsSource popularTags;
    private final javax.inject.Provider<TagSuggestionsSource> tagSuggestions;
    private final javax.inject.Provider<SearchHistoryStore> searchHistory;
    private final javax.inject.Provider<ItemSearchSource> itemSearch;
    private final com.zalvarex.common.error.ErrorMessageProvider errorMessages;

    /**
     * Id of the last suggestions request issued. It starts at the lowest int, so the first request
     * gets Integer.MIN_VALUE + 1. Callbacks compare their own id against it to drop stale replies.
     */
    private int requestId = Integer.MIN_VALUE;
    /**
     * Source of the latest suggestions request, used to pick the list header. It starts as popular
     * tags to match the empty-query load in onCreate.
     */
    private SuggestionsSource suggestionsSource = SuggestionsSource.POPULAR_TAGS;
    /**
     * Last normalized query seen by onQueryChanged. It is null until the first change, so that
     * first call always loads.
     */
    private String query;
    private SearchItemsView view;
    /**
     * Set when a tag is opened, so that onResume clears the list selection once the user comes
     * back.
     */
    private boolean hasPendingSelection;

    public SearchItemsPresenter(Context context, PopularTagsSource popularTags,
            javax.inject.Provider<TagSuggestionsSource> tagSuggestions,
            javax.inject.Provider<SearchHistoryStore> searchHistory,
            javax.inject.Provider<ItemSearchSource> itemSearch,
            com.zalvarex.common.error.ErrorMessageProvider errorMessages) {
        this.context = context;
        this.popularTags = popularTags;
        this.tagSuggestions = tagSuggestions;
        this.searchHistory = searchHistory;
        this.itemSearch = itemSearch;
        this.errorMessages = errorMessages;
    }

    public void setView(SearchItemsView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
        // The header is set up front from the initial source, before any popular tags arrive.
        updateListHeader();
        // Loads popular tags without setting the query field, so a later onQueryChanged with an
        // empty string still reloads them.
        loadSuggestions("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is reset before the view is told, so each opened tag clears the selection once.
        if (hasPendingSelection) {
            hasPendingSelection = false;
            view.clearSelection();
        }
    }

    public void search(String query) {
        // Normalized the same way as suggestion queries. A blank query such as "   " becomes empty
        // and is ignored.
        query = normalizeQuery(query);
        if (query.isEmpty()) {
            return;
        }

        // Search state is switched here and switched back the same way on both the result path and
        // the error path.
        view.setSearchLoading(false);
        view.setSearchInProgress(true);

        final String queryToSearch = query;
        itemSearch.get().search(queryToSearch, new ResultCallback<TagSearchResult, GeckoErrorException>() {
            @Override
            public void onResult(TagSearchResult result) {
                showSearchResult(result);
            }

            @Override
            public void onError(GeckoErrorException exception) {
                view.setSearchLoading(true);
                view.setSearchInProgress(false);
                view.showSearchError(errorMessages.getMessage(exception));
            }
        });
    }

    private void showSearchResult(TagSearchResult result) {
        view.setSearchLoading(true);
        view.setSearchInProgress(false);
        // When no tag matches, the screen stays in place and shows the no-results message
        // formatted with the searched tag.
        if (result.found) {
            hasPendingSelection = true;
            view.openTag(result.tag);
        } else {
            view.showSearchError(context.getString(R.string.search_by_tags_no_results_message, result.tag));
        }
    }

    public void onQueryChanged(String query) {
        final String newQuery = normalizeQuery(query);
        // Skips a query that is unchanged after normalization. For example, "Cats" followed by
        // "cats " both give "cats", so only one load runs.
        if (this.query != null && this.query.equals(newQuery)) {
            return;
        }

        this.query = newQuery;
        loadSuggestions(newQuery);
    }

    private String normalizeQuery(String query) {
        // Locale.US keeps the lowercase mapping independent of the device locale.
        return query.trim().toLowerCase(Locale.US);
    }

    private void loadSuggestions(String query) {
        view.setSuggestionsLoading(true);

        // The callback is created before the source is chosen, so every load of either kind
        // supersedes any earlier one.
        final ResultCallback<List<TagSuggestion>, GeckoErrorException> callback = newRequestCallback();
        if (query.isEmpty()) {
            suggestionsSource = SuggestionsSource.POPULAR_TAGS;
            popularTags.load(callback);
        } else {
            suggestionsSource = SuggestionsSource.FROM_QUERY;
            tagSuggestions.get().load(query, callback);
        }
    }

    private ResultCallback<List<TagSuggestion>, GeckoErrorException> newRequestCallback() {
        // Responses to requests that have been superseded by a newer one are ignored.
        final int id = ++requestId;
        // The callback captures its id so it can tell whether a newer load has started since. If
        // one has, both results and errors are dropped.
        return new ResultCallback<List<TagSuggestion>, GeckoErrorException>() {
            @Override
            public void onResult(List<TagSuggestion> result) {
                if (id != requestId) {
                    return;
                }

                showSuggestions(result);
            }

            @Override
            public void onError(GeckoErrorException exception) {
                if (id != requestId) {
                    return;
                }

                // A failed load ends the loading state and shows the mapped error text in the list
                // area. The header is left unchanged.
                view.setSuggestionsLoading(false);
                view.showSuggestionsMessage(errorMessages.getMessage(exception));
            }
        };
    }

    private void showSuggestions(List<TagSuggestion> result) {
        view.setSuggestionsLoading(false);
        view.showSuggestions(result);
        // An empty list is still passed to the view before the no-results message is shown.
        if (result.isEmpty()) {
            view.showSuggestionsMessage(context.getString(R.string.search_tags_no_results_message));
        }

        // The header is refreshed after the data, so it matches the source whose results are now
        // shown.
        updateListHeader();
    }

    private void updateListHeader() {
        switch (suggestionsSource) {
            case FROM_QUERY:
                view.setListHeader(context.getString(R.string.search_search_tags_list_header_tags_suggestions));
                break;
            case POPULAR_TAGS:
            default:
                view.setListHeader(context.getString(R.string.search_search_items_list_header_popular_tags));
        }
    }

    public void onSuggestionSelected(TagSuggestion suggestion) {
        // The choice is saved to search history before the tag opens.
        searchHistory.get().save(suggestion);
        hasPendingSelection = true;
        view.openTag(suggestion.tag);
    }

    /**
     * Screen operations the presenter calls, both from user actions and from asynchronous
     * callbacks.
     */
    public interface SearchItemsView {

        void showSuggestions(List<TagSuggestion> result);

        void setSuggestionsLoading(boolean loading);

        void showSuggestionsMessage(String message);

        void clearSelection();

        void openTag(String tag);

        void setSearchInProgress(boolean inProgress);

        void showSearchError(String errorMessage);

        void setListHeader(String listHeader);

        void setSearchLoading(boolean loading);
    }

    /**
     * Which kind of request fed the current suggestions list.
     */
    private enum SuggestionsSource {
        FROM_QUERY,
        POPULAR_TAGS
    }

}
