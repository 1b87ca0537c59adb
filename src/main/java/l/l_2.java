package l;

/** Supplies a value on each call (a new instance or a shared one, as the implementation says). */
public interface l_2 {
    /**
     * Callers should not assume that two calls return the same object.
     */
    Object get();
}
