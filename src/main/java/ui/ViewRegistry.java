package ui;

import app.lifecycle.LifecycleObserver;

/**
 * Holds the application-wide lifecycle observer that the application installs first thing in
 * onCreate, so that screens created later can reach it.
 */
public final class ViewRegistry {
    /**
     * Volatile so that a value set on one thread is seen on others. It is null until the
     * application sets it.
     */
    public static volatile LifecycleObserver host;

    private ViewRegistry() {
    }
}
