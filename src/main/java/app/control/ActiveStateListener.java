package app.control;

/**
 * Something that can be switched between active and inactive (e.g. paused while caches are
 * cleared).
 */
public interface ActiveStateListener {
    /**
     * False makes it inactive; true makes it active again.
     */
    void setActive(boolean active);
}
