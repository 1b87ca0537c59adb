package status;

/** Callbacks of a feed pager; forwards page changes to its listener (a PageListener), if set. */
public class PagerCallbacks {
    public Object listener;

    public PagerCallbacks(Object listener) {
        this.listener = listener;
    }
}
