package app.ui.animation;

import app.callbacks.IntCallback;

/**
 * The same callback as {@link IntCallback} (ProfileFragmentForwarder hands the profile menu's
 * actions to the profile fragment through it).
 */
public interface PositionListener extends IntCallback {
    /**
     * Receives the registered position of a clicked item, which is always 1 or greater.
     */
    void onPositionSelected(int position);

    @Override
    default void onValue(int value) {
        onPositionSelected(value);
    }
}
