package search;

/** A screen hosting a search box: it can end the search in progress (clearing the query). */
public interface SearchHost {
    void stopLoading();
}
