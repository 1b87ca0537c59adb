/*
 * Drives the user search screen: it lists recent searches or username suggestions, runs a typed
 * search and asks the view to open a user. An empty query loads the user history, and a query of
 * three or more characters loads suggestions; shorter queries load nothing. Every load first takes
 * a fresh request id, so only the newest reply is shown. History and suggestion replies both pass
 * through RequestCallback into showUsers. Opening a user, by search or by tapping a suggestion,
 * sets a flag that onResume uses to clear the list selection. setView must be called before
 * onCreate, since every path uses the view directly.
 */
package com.zalvarex.memedroid.search.presentation;

import android.content.Context;
import android.os.Bundle;

import com.zalvarex.base.callback.ResultCallback;
import com.tappx.ads.SuccessCallback;
import com.zalvarex.base.presenter.BasePresenter;
import com.zalvarex.common.error.GeckoErrorException;
import com.zalvarex.memedroid.R;
import com.zalvarex.memedroid.search.interactors.UserHistorySource;
import com.zalvarex.memedroid.search.interactors.UserHistoryStore;
import com.zalvarex.memedroid.search.interactors.UserSearchSource;
import com.zalvarex.memedroid.search.interactors.UserSuggestionsSource;
import com.zalvarex.memedroid.search.entities.UserSearchResult;
import com.zalvarex.memedroid.search.entities.UserSuggestion;

import java.util.List;
import java.util.Locale;

public class SearchUsersPresenter extends BasePresenter {

    private final Context context;
    private final javax.inject.Provider<UserHistorySource> userHistorySource;
    private final javax.inject.Provider<UserSearchSource> userSearchSource;
    private final com.zalvarex.common.error.ErrorMessageProvider errorMessages;
    private final javax.inject.Provider<UserSuggestionsSource> userSuggestions;
    private final javax.inject.Provider<UserHistoryStore> userHistoryStore;

    /**
     * Id of the latest suggestions request. Each RequestCallback holds its own copy and compares
     * it against this one.
     */
    private int requestId = Integer.MIN_VALUE;
    /**
     * Starts as search history to match the empty-query load in onCreate.
     */
    private SuggestionsSource suggestionsSource = SuggestionsSource.SEARCH_HISTORY;
    /**
     * Last normalized query. It is null until the first onQueryChanged, which therefore always
     * loads.
     */
    private String query;
    private SearchUsersView view;
    private boolean hasPendingSelection;

    public SearchUsersPresenter(Context context, javax.inject.Provider<UserHistorySource> userHistorySource,
            javax.inject.Provider<UserSearchSource> userSearchSource,
            com.zalvarex.common.error.ErrorMessageProvider errorMessages,
            javax.inject.Provider<UserSuggestionsSource> userSuggestions,
            javax.inject.Provider<UserHistoryStore> userHistoryStore) {
        this.context = context;
        this.userHistorySource = userHistorySource;
        this.userSearchSource = userSearchSource;
        this.errorMessages = errorMessages;
        this.userSuggestions = userSuggestions;
        this.userHistoryStore = userHistoryStore;
    }

    public void setView(SearchUsersView view) {
        this.view = view;
    }

    @Override
    public void onCreate(Bundle arguments) {
        updateListHeader();
        // Loads the history without setting the query field.
        loadSuggestions("");
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before the view call, so later resumes do nothing until another user
        // is opened.
        if (hasPendingSelection) {
            hasPendingSelection = false;
            view.clearSelection();
        }
    }

    public void onQueryChanged(String query) {
        final String newQuery = normalizeQuery(query);
        // Skips a query that is unchanged after trimming and lowercasing, for example "Bob " after
        // "bob".
        if (this.query != null && this.query.equals(newQuery)) {
            return;
        }

        this.query = newQuery;
        loadSuggestions(newQuery);
    }

    private String normalizeQuery(String query) {
        return query.trim().toLowerCase(Locale.US);
    }

    private void loadSuggestions(String query) {
        view.setSuggestionsLoading(true);

        // The id is taken here, before the length check, so even a short query makes any in-flight
        // reply stale.
        final RequestCallback callback = newRequestCallback();
        // For example, "" loads the history, and "abc" asks for suggestions. "ab" only sets the
        // loading state and invalidates the previous request; that loading state stays in place
        // until a later load replies.
        if (query.isEmpty()) {
            suggestionsSource = SuggestionsSource.SEARCH_HISTORY;
            userHistorySource.get().load(callback);
        } else if (query.length() < 3) {
            // Queries shorter than 3 characters are not looked up.
            return;
        } else {
            suggestionsSource = SuggestionsSource.FROM_QUERY;
            userSuggestions.get().load(query, callback);
        }
    }

    private RequestCallback newRequestCallback() {
        // Responses to requests that have been superseded by a newer one are ignored.
        final int id = ++requestId;
        return new RequestCallback(id);
    }

    /**
     * Used for both history and suggestion replies, so an empty history also gets the no-users
     * message rather than the history-specific one.
     */
    private void showUsers(List<UserSuggestion> result) {
        view.setSuggestionsLoading(false);
        view.showSuggestions(result);
        if (result.isEmpty()) {
            view.showMessage(context.getString(R.string.search_users_no_results_message));
        }

        // The header follows the source of the request whose reply is shown, since stale replies
        // never reach this point.
        updateListHeader();
    }

    private void updateListHeader() {
        switch (suggestionsSource) {
            case FROM_QUERY:
                view.setListHeader(context.getString(R.string.search_users_list_header_users_suggestions));
                break;
            case SEARCH_HISTORY:
            default:
                view.setListHeader(context.getString(R.string.search_search_users_list_header_recent_searches));
        }
    }

    public void search(String query) {
        query = normalizeQuery(query);
        if (query.isEmpty()) {
            return;
        }

        // Search state is switched here and switched back the same way on both the result path and
        // the error path.
        view.setSearchLoading(false);
        view.setSearchInProgress(true);

        final String queryToSearch = query;
        userSearchSource.get().search(queryToSearch, new ResultCallback<UserSearchResult, GeckoErrorException>() {
            @Override
            public void onResult(UserSearchResult result) {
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

    private void showSearchResult(UserSearchResult result) {
        // Every successful reply opens the returned username; there is no not-found branch here.
        hasPendingSelection = true;
        view.setSearchLoading(true);
        view.setSearchInProgress(false);
        view.openUser(result.username);
    }

    public void onUserSelected(UserSuggestion suggestion) {
        hasPendingSelection = true;
        view.openUser(suggestion.username);
        // The selection is stored in the user history after the view is asked to open the user.
        userHistoryStore.get().save(suggestion);
    }

    /**
     * View contract for the screen. showHistory is called only from historyCallback.
     */
    public interface SearchUsersView {

        void showHistory(List<UserSuggestion> result);

        void setSuggestionsLoading(boolean loading);

        void clearSelection();

        void showSuggestions(List<UserSuggestion> result);

        void setSearchLoading(boolean loading);

        void showSearchError(String errorMessage);

        void setSearchInProgress(boolean inProgress);

        void showMessage(String message);

        void openUser(String user);

        void setListHeader(String listHeader);
    }

    /**
     * Which kind of request fed the current list; it selects the list header.
     */
    private enum SuggestionsSource {
        FROM_QUERY,
        SEARCH_HISTORY
    }

    /**
     * Carries the id of the request it answers, so a reply is applied only if no newer load has
     * started since.
     */
    private final class RequestCallback implements ResultCallback<List<UserSuggestion>, GeckoErrorException>, SuccessCallback<List<UserSuggestion>> {

        /**
         * Shadows the presenter's field. The outer value is read through
         * SearchUsersPresenter.this.
         */
        private final int requestId;

        public RequestCallback(int requestId) {
            this.requestId = requestId;
        }

        @Override
        public void onResult(List<UserSuggestion> result) {
            if (requestId != SearchUsersPresenter.this.requestId) {
                return;
            }

            showUsers(result);
        }

        @Override
        public void onError(GeckoErrorException exception) {
            if (requestId != SearchUsersPresenter.this.requestId) {
                return;
            }

            view.setSuggestionsLoading(false);
            view.showMessage(errorMessages.getMessage(exception));
        }

        @Override
        public void onSuccess(List<UserSuggestion> key) {
            onResult(key);
        }
    }

    /**
     * Shows a list through showHistory, with its own empty-list message. It carries no request id,
     * so replies through it are never dropped as stale.
     */
    private SuccessCallback<List<UserSuggestion>> historyCallback = new SuccessCallback<List<UserSuggestion>>() {

        @Override
        public void onSuccess(List<UserSuggestion> key) {
            showHistoryResult(key);
        }

        private void showHistoryResult(List<UserSuggestion> result) {
            view.setSuggestionsLoading(false);
            view.showHistory(result);
            if (result.isEmpty()) {
                view.showMessage(context.getString(R.string.search_hub_search_users_empty_list_message));
            }
        }

    };

}
