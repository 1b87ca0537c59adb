package pages;

/**
 * One page of results handed from a loader to a paged list: the page's items and whether the
 * source has nothing after it.
 */
public class Item {
    /** The page's items (a List). */
    public final Object payload;
    /**
     * True means no page should be requested after this one.
     */
    public final boolean isLastPage;

    public Item(Object payload, boolean isLastPage) {
        this.payload = payload;
        this.isLastPage = isLastPage;
    }
}
