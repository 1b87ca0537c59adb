package providers;

/**
 * Supplies the next component of a rotating pager (e.g. an ad slot); null when it has none to
 * show now.
 */
public interface ItemProvider {
    /**
     * Callers must expect null, and separate calls may return different components.
     */
    Object get();
}
