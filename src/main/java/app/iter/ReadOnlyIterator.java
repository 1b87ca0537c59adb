package app.iter;

import java.util.Iterator;

/**
 * An iterator that only reads: {@link #remove()} is not supported.
 */
public interface ReadOnlyIterator extends Iterator {

    @Override
    default void remove() {
        // Default method, so implementers only write hasNext and next.
        throw new UnsupportedOperationException("Operation is not supported for read-only collection");
    }
}
