package app.httputil;

import java.util.concurrent.ThreadFactory;

/**
 * Creates threads with a fixed name, optionally as daemons (which don't keep the process alive).
 */
public final class NamedThreadFactory implements ThreadFactory {

    public final String name;
    public final boolean daemon;

    public NamedThreadFactory(String name, boolean daemon) {
        this.name = name;
        this.daemon = daemon;
    }

    @Override
    public Thread newThread(Runnable runnable) {
        // Every thread from this factory gets the same name, so names don't tell its threads
        // apart.
        Thread thread = new Thread(runnable, this.name);
        thread.setDaemon(this.daemon);
        return thread;
    }
}
