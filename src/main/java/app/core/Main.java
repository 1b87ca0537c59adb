package app.core;

import app.concurrent.AppExecutors;

/**
 * Entry to the app-wide executors (see AppExecutors): two worker pools and the main-thread
 * handler.
 */
public final class Main {
    /**
     * Same object as AppExecutors.executors, read when Main is first loaded.
     */
    public static final AppCoordinator executors = AppExecutors.executors;

    private Main() {
    }
}
