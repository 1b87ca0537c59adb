/*
 * Facade that forwards every call to RandomImpl.IMPLEMENTATION, so the backend is fixed once, when
 * the class is initialized. On serialization it writes DefaultRandomHolder.INSTANCE, whose
 * readResolve returns RandomImpl.DEFAULT, so deserialization yields the shared instance.
 */
package app.random2;

import java.io.Serializable;

public final class RandomSource extends RandomImpl implements Serializable {

    @Override
    public final int nextBits(int todo) {
        return RandomImpl.IMPLEMENTATION.nextBits(todo);
    }

    @Override
    public final int nextInt2() {
        return RandomImpl.IMPLEMENTATION.nextInt2();
    }

    @Override
    public final int nextIntBounded(int until) {
        return RandomImpl.IMPLEMENTATION.nextIntBounded(until);
    }

    @Override
    public final int nextIntRange(int from, int until) {
        return RandomImpl.IMPLEMENTATION.nextIntRange(from, until);
    }

    // Serialization

    private final Object writeReplace() {
        return DefaultRandomHolder.INSTANCE;
    }
}
