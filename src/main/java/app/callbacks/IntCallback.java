package app.callbacks;

/**
 * Receives an int value, e.g. the action picked in a menu.
 */
public interface IntCallback {
    /**
     * Receives a single int result; what the value means is set by whoever registers the callback.
     */
    void onValue(int value);
}
