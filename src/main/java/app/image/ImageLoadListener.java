package app.image;

/**
 * Told when an image load for a view ends. Both methods have empty defaults, so a listener only
 * overrides the outcome it reacts to; {@link #onLoaded()} and {@link #onLoadSucceeded()} are the
 * same event under the two names callers use.
 */
public interface ImageLoadListener {

    /** The image was decoded and set on its target. */
    default void onLoaded() {
        // Forwards the event, so a listener overriding either name hears the success. Overriding
        // onLoaded bypasses onLoadSucceeded.
        onLoadSucceeded();
    }

    default void onLoadSucceeded() {
    }

    /** The image could not be loaded (network, decoding or a missing file). */
    default void onLoadFailed() {
    }
}
