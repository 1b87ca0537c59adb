package app.inject;

/**
 * Supplies an instance on demand. Factories and dependency switches of the app's object graph
 * implement it; whether each call creates a new instance or returns a cached one is up to the
 * implementation (see {@code SingleCheckProvider} for the cached kind).
 */
public interface Provider2<T> {

    /**
     * Callers must not rely on getting a new instance from each call.
     */
    T get();
}
