package app.itemlist;

/**
 * What a feed page request asks for: items newer than {@link #since} (seconds; 0 for no bound).
 */
public class FetchRequest {

    public long since;

    /**
     * since stays 0, so the request has no lower bound.
     */
    public FetchRequest() {
    }

    public FetchRequest(long since) {
        this.since = since;
    }
}
