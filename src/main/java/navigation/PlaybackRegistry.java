package navigation;

import app.feedback.PlaybackHost;

import feedback.Navigator;

/**
 * Process-wide instances that screens reach statically: the navigator that opens posts and
 * uploads, and the playback host of the screen currently playing media (null when none).
 */
public final class PlaybackRegistry {
    public static final Navigator host = new Navigator();
    /**
     * volatile, so a host set on one thread is seen by the others without locking.
     */
    public static volatile PlaybackHost instance;

    private PlaybackRegistry() {
    }
}
