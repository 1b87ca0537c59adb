package refresh;

/** A screen (or part of one) that can reload what it shows. */
public interface Refreshable {
    /**
     * Nothing is returned; completion and errors stay with the implementation.
     */
    void refresh();
}
