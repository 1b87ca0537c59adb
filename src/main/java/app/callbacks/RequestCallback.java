package app.callbacks;

/**
 * Callback attached to a pending request; the request holds it while it runs and the party that
 * submitted the request reads the outcome through it.
 */
public interface RequestCallback {
}
