package search;

/** Told when a search starts and ends, to show or hide its progress. */
public interface SearchStateListener {
    /**
     * true when a search starts, false when it ends.
     */
    void setLoadingState(boolean loading);
}
