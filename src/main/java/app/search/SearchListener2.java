/*
 * Callback pair for a search field: one for confirmed queries, one for changes.
 */
package app.search;

public interface SearchListener2 {

    void onSearchSubmitted(String query);

    void onSearchChanged(String query);
}
