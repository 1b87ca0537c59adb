package app.di3;

import app.inject.Provider2;
import app.meta.ValueOptions;
import app.value.ValueProvider;

/**
 * Wraps a provider so that it is asked only once; later calls return the same instance. The first
 * call is synchronized, so concurrent first calls still create one instance.
 */
public final class CachedProvider implements Provider2, ValueProvider {
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider2 delegate;
    /**
     * A sentinel rather than null marks the empty state, so a null returned by the delegate is
     * cached too.
     */
    private volatile Object instance = UNINITIALIZED;

    private CachedProvider(Provider2 delegate) {
        this.delegate = delegate;
    }

    /** A caching wrapper around delegate; an already caching provider is returned as it is. */
    public static CachedProvider of(Provider2 delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        if (delegate instanceof CachedProvider) {
            // Avoids wrapping twice, which would add a second lock and cached copy.
            return (CachedProvider) delegate;
        }
        return new CachedProvider(delegate);
    }

    @Override
    public Object get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Re-read under the lock, since another thread may have filled it meanwhile;
                // volatile makes the write visible to readers that skip the lock.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    instance = result;
                    // The delegate is not needed any more.
                    delegate = null;
                }
            }
        }
        return result;
    }

    /** The cached instance; it does not depend on key or options. */
    @Override
    public Object getValue(Object key, ValueOptions options) {
        return get();
    }
}
