package app.callback2;

import app.error.NovaException;

/**
 * Outcome of a background request that returns no data: it either completes or fails with an
 * error. Implementations override one of the two error methods (the names are interchangeable).
 */
public interface ItemCallback {
    void onComplete();

    /**
     * Forwards to onError2; an implementation overrides at least one of the pair.
     */
    default void onError(NovaException error) {
        onError2(error);
    }

    default void onError2(NovaException error) {
        onError(error);
    }
}
