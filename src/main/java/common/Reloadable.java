package common;

/** Something that can reload its content on request (e.g. from a retry button). */
public interface Reloadable {
    /**
     * Called when the content should be loaded again; nothing is returned.
     */
    void reload();
}
