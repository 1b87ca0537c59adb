package app.providers;

import app.inject.Provider2;
import app.provision.InstanceSource;

/**
 * Scoped (singleton) provider: asks its delegate once, on first use, and returns that same
 * instance afterwards, also when several threads ask at once.
 */
public final class ScopedProvider<T> implements InstanceSource<T> {

    /**
     * A sentinel distinct from null, so a delegate that returns null is still asked only once.
     */
    private static final Object UNINITIALIZED = new Object();

    private volatile Provider2<T> delegate;
    private volatile Object instance = UNINITIALIZED;

    public ScopedProvider(Provider2<T> delegate) {
        this.delegate = delegate;
    }

    @Override
    @SuppressWarnings("unchecked")
    public T get() {
        Object result = this.instance;
        if (result == UNINITIALIZED) {
            synchronized (this) {
                // Read again under the lock so that only one thread ever calls the delegate.
                result = this.instance;
                if (result == UNINITIALIZED) {
                    result = this.delegate.get();
                    // instance is written before delegate is cleared, and a thread that passes the
                    // outer check never touches delegate.
                    this.instance = result;
                    // The delegate is not needed any more.
                    this.delegate = null;
                }
            }
        }
        return (T) result;
    }
}
