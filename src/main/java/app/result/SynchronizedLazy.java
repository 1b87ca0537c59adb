package app.result;

import java.io.Serializable;

import app.functional.Initializer;

/**
 * A value computed on first access by the initializer, at most once even when several threads
 * ask at the same time; the initializer is dropped afterwards.
 */
public final class SynchronizedLazy<T> implements Serializable {

    private static final Object UNINITIALIZED = new Object();

    private Initializer initializer;
    private volatile Object value = UNINITIALIZED;
    private final Object lock = new Object();

    public SynchronizedLazy(Initializer initializer) {
        this.initializer = initializer;
    }

    @SuppressWarnings("unchecked")
    public T getValue() {
        Object current = this.value;
        if (current != UNINITIALIZED) {
            return (T) current;
        }
        synchronized (this.lock) {
            current = this.value;
            if (current == UNINITIALIZED) {
                current = this.initializer.invoke();
                this.value = current;
                this.initializer = null;
            }
            return (T) current;
        }
    }

    public boolean isInitialized() {
        return this.value != UNINITIALIZED;
    }

    @Override
    public String toString() {
        return isInitialized() ? String.valueOf(this.value) : "Lazy value not initialized yet.";
    }
}
