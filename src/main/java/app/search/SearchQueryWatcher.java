package app.search;

import android.os.Looper;
import android.os.Message;

import androidx.appcompat.widget.SearchView;

/**
 * Handles search queries by submit/change callbacks, and debounce the change events so that the output is a
 * delayed event of a query was being changed. If query was changed multiple times in the time window, only
 * the last change will notify changed. Though, the submit (text confirmed) event will always trigger an
 * onSearchChanged event.
 */
public final class SearchQueryWatcher implements SearchView.OnQueryTextListener {

    private static final int DEBOUNCE_DELAY_MS = 300;
    public final SearchListener2 listener;
    public final SearchView searchView;

    public final DebounceHandler debounceHandler;
    // When false, no callbacks are sent to the listener
    public boolean notifyEnabled = true;

    public String lastQuery = "";

    // We use version to know which Handler message can be ignored.
    public int queryVersion = Integer.MIN_VALUE;

    public SearchQueryWatcher(SearchView searchView, SearchListener2 listener) {
        this.debounceHandler = new DebounceHandler(this, Looper.getMainLooper(), 0);
        this.listener = listener;
        this.searchView = searchView;
        this.lastQuery = searchView.getQuery().toString();
        searchView.setOnQueryTextListener(this);
    }

    public final void notifyQueryChanged() {
        if (!notifyEnabled) {
            return;
        }
        listener.onSearchChanged(lastQuery);
    }

    @Override
    public final boolean onQueryTextChange(String newText) {
        String trimmedText = newText.replaceFirst("^\\s+", "");

        // Limit max length if exceeded
        if (trimmedText.length() > 30) {
            trimmedText = trimmedText.substring(0, 30);
        }

        // Strip leading whitespace and excess length from the field itself
        boolean textChanged = false;
        if (trimmedText.length() != newText.length() || !newText.equals(trimmedText)) {
            textChanged = true;
            // Rewriting the field fires onQueryTextChange again with the cleaned text, and that
            // second pass does the debounce; this pass sends nothing.
            searchView.setQuery(trimmedText, false);
        }

        // Send debounce if possible
        if (!textChanged && !newText.equalsIgnoreCase(lastQuery)) {
            // Only the newest pending message survives; the version check in DebounceHandler
            // covers ones already queued.
            debounceHandler.removeMessages(1);

            lastQuery = newText;
            queryVersion++;

            // A cleared field is reported immediately instead of after the delay.
            if (newText.trim().isEmpty()) {
                notifyQueryChanged();
            } else {
                Message msg = new Message();
                msg.what = 1;
                msg.arg1 = queryVersion;
                debounceHandler.sendMessageDelayed(msg, DEBOUNCE_DELAY_MS);
            }
        }

        return false;
    }

    @Override
    public final boolean onQueryTextSubmit(String query) {
        // Cancels any pending debounced change so it cannot arrive after the submit.
        debounceHandler.removeMessages(1);
        query = query.trim();

        // Limit max length if exceeded
        if (query.length() > 30) {
            query = query.substring(0, 30);
        }

        lastQuery = query;
        queryVersion++;
        // Submit always emits a change event first, then the submit event, both only while
        // notifyEnabled is true.
        notifyQueryChanged();

        if (notifyEnabled) {
            listener.onSearchSubmitted(lastQuery);
        }

        return false;
    }
}
