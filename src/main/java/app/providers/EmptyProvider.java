package app.providers;

import app.inject.Provider2;

/**
 * Provider of an optional dependency that the app leaves out: it provides nothing (null).
 */
public final class EmptyProvider implements Provider2<Object> {

    /**
     * Stateless, so one shared instance serves every place that injects it.
     */
    public static final EmptyProvider instance = new EmptyProvider();

    private EmptyProvider() {
    }

    @Override
    public Object get() {
        // Whoever injects this dependency must accept null.
        return null;
    }
}
