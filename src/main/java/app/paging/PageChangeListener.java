package app.paging;

/**
 * Told when the page an item was loaded for has become the shown one.
 */
public interface PageChangeListener {

    /**
     * page is the index of the page now shown.
     */
    void onCurrentPageChanged(int page);
}
