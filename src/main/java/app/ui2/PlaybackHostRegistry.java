package app.ui2;

import app.feedback.PlaybackHost;

/**
 * The app-wide {@link PlaybackHost} used by screens that open profile dialogs from a list.
 */
public final class PlaybackHostRegistry {
    /** A keyed store (kind 0 holds a HashMap). */
    public static final PlaybackHost host = new PlaybackHost(0);

    /**
     * Not instantiable. host is the single instance shared by every screen in the process.
     */
    private PlaybackHostRegistry() {
    }
}
