package app.display;

/**
 * Side of the seen-items store that the feed fetcher talks to: it says when feeds are loaded in
 * only-new mode, where the server leaves out items the user has already seen.
 */
public interface FeedDelegate {
    /**
     * Called off the main thread, because switching on syncs pending visits over the network.
     */
    void setOnlyNew(boolean onlyNew);
}
