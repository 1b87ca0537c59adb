package app.inject;

import app.provision.InstanceSource;

/**
 * Scoping for the object graph: a scoped provider asks its delegate once and hands out that same
 * instance afterwards.
 */
public final class ScopedProviders {

    /**
     * Private sentinel for "not asked yet", so a null from the delegate is stored and returned
     * like any other result.
     */
    private static final Object UNSET = new Object();

    private ScopedProviders() {
    }

    /** Thread-safe scoped provider; wrapping an already scoped one returns it unchanged. */
    public static Provider2 wrap(Provider2 delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        // Already caching; a second wrapper would only add another lock and check.
        if (delegate instanceof DoubleCheck) {
            return delegate;
        }
        return new DoubleCheck(delegate);
    }

    /** Scoped source for the screen-level graphs, which read it as an {@link InstanceSource}. */
    public static InstanceSource cache(Provider2 delegate) {
        if (delegate == null) {
            throw new NullPointerException("delegate");
        }
        if (delegate instanceof DoubleCheck) {
            // The same object serves as both Provider2 and InstanceSource.
            return (DoubleCheck) delegate;
        }
        return new DoubleCheck(delegate);
    }

    /** Asks the delegate under a lock the first time, then only reads the stored instance. */
    static final class DoubleCheck implements Provider2, InstanceSource {

        private volatile Provider2 delegate;
        private volatile Object instance = UNSET;

        DoubleCheck(Provider2 delegate) {
            this.delegate = delegate;
        }

        @Override
        public Object get() {
            // Fast path: once an instance is stored, calls only do this volatile read and take no
            // lock.
            Object result = this.instance;
            if (result == UNSET) {
                synchronized (this) {
                    // Read again under the lock, because another thread may have stored the
                    // instance while this one waited.
                    result = this.instance;
                    if (result == UNSET) {
                        result = this.delegate.get();
                        // The lock is reentrant, so a delegate that calls back into get() on the
                        // same thread may already have stored an instance.
                        Object current = this.instance;
                        // A delegate that calls back into this provider must not leave two
                        // different instances behind.
                        if (current != UNSET && current != result) {
                            throw new IllegalStateException("Scoped provider was invoked recursively returning different results: "
                                    + current + " & " + result + ". This is likely due to a circular dependency.");
                        }
                        // The volatile write publishes the finished instance to threads on the
                        // fast path.
                        this.instance = result;
                        // The delegate is not needed any more.
                        this.delegate = null;
                    }
                }
            }
            return result;
        }
    }
}
