package app.comments;

import app.inject.Provider2;

/**
 * Creates its value once, on the first get, through the wrapped provider and returns that same
 * value afterwards. Thread-safe: concurrent first calls create the value only once.
 */
public final class CachingProvider<T> implements Provider2<T> {
    /**
     * A sentinel instead of null, so a provider that returns null is cached too and called only
     * once.
     */
    private static final Object UNSET = new Object();

    private final Provider2<T> delegate;
    /**
     * volatile, so the unsynchronized read in get sees a fully published value.
     */
    private volatile Object value = UNSET;

    public CachingProvider(Provider2<T> delegate) {
        this.delegate = delegate;
    }

    public static <T> CachingProvider<T> of(Provider2<T> delegate) {
        // An already caching provider is returned as is, which keeps its single cached value
        // instead of wrapping it again.
        return delegate instanceof CachingProvider ? (CachingProvider<T>) delegate : new CachingProvider<>(delegate);
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = this.value;
        if (result == UNSET) {
            synchronized (this) {
                // Read again under the lock, because another thread may have set the value since
                // the first check.
                result = this.value;
                if (result == UNSET) {
                    result = this.delegate.get();
                    this.value = result;
                }
            }
        }
        return (T) result;
    }
}
