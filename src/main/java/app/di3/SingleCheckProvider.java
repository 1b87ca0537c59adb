package app.di3;

import app.inject.Provider2;

/**
 * Wraps a provider so that the delegate is invoked at most once, using double-checked locking.
 */
public final class SingleCheckProvider
implements Provider2 {

    public static final Object UNINITIALIZED = new Object();

    public volatile Provider2 delegate;
    public volatile Object instance;

    /**
     * Returns the cached instance, obtaining it from the delegate on first use.
     *
     * @return instance
     */
    @Override
    @SuppressWarnings({"unchecked", "SynchronizeOnNonFinalField"})
    public final Object get() {
        Object result = instance;
        // First read is outside the lock, so once set, calls cost one volatile read.
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock because another thread may have stored the value while
                // this one waited.
                result = instance;
                if (result == UNINITIALIZED) {
                    result = delegate.get();
                    // The delegate may call back into this provider; if that inner call already
                    // stored a different object, two instances would exist, so it fails.
                    Object current = instance;
                    if (current != UNINITIALIZED && current != result) {
                        throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                + current + " & " + result + ". This is likely due to a circular dependency.");
                    }
                    instance = result;
                    // Null out the reference to the provider. We are never going to need it
                    // again, so we can make it eligible for GC.
                    delegate = null;
                }
            }
        }
        return result;
    }

    public static Provider2 wrap(Provider2 delegate) {
        // Wrapping an already wrapped provider would only add a second cache, so it is returned as
        // is.
        if (delegate instanceof SingleCheckProvider) {
            return delegate;
        }
        SingleCheckProvider result = new SingleCheckProvider();
        result.instance = UNINITIALIZED;
        result.delegate = delegate;
        return result;
    }
}
