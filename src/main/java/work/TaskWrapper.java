package work;

import sync.TaskProvider;

/**
 * Lazy handle on a task provider: the task is only built when first asked for, then the same
 * instance is returned.
 */
public final class TaskWrapper {
    public final TaskProvider provider;
    /**
     * Volatile so the unlocked first read in get() sees a fully built value.
     */
    private volatile Object value;

    public TaskWrapper(TaskProvider provider) {
        this.provider = provider;
    }

    public Object get() {
        Object result = value;
        if (result == null) {
            synchronized (this) {
                result = value;
                if (result == null) {
                    // If the provider returns null, nothing is cached and the next call asks the
                    // provider again.
                    result = provider.get();
                    value = result;
                }
            }
        }
        return result;
    }
}
