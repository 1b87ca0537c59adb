package app.callback4;

import app.search.ResultDispatcher;

/**
 * Receives the app's bus events (e.g. 1400, the session changed). The two method names are the
 * same callback; implementations override one of them.
 */
public interface ResultListener {
    /**
     * Forwards to onEvent; an implementation overrides at least one of the pair.
     */
    default void onResult(ResultDispatcher event) {
        onEvent(event);
    }

    default void onEvent(ResultDispatcher event) {
        onResult(event);
    }
}
