package app.requests;

/**
 * Options of the drawer's new-entries request handler; the drawer builds it with the defaults.
 */
public final class RequestOptions {
    public RequestOptions() {
    }
}
