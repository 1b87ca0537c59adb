/*
 * Holds an untyped map of cached entries together with the TaskProvider it was built with.
 */
package app.list;

import java.util.HashMap;

import sync.TaskProvider;

public final class RequestCache {
    public final HashMap cache;
    public final TaskProvider source;

    public RequestCache(TaskProvider taskProvider) {
        cache = new HashMap();
        source = taskProvider;
    }
}
