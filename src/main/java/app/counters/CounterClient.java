package app.counters;

import app.network.FlagMask;

/**
 * Receives the content-type flags that a counter update found, so the next request can be made
 * for those types.
 */
public interface CounterClient {
    /**
     * Takes the flags found in a counter update, for the next request.
     */
    void applyFlags(FlagMask flags);
}
