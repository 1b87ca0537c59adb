/*
 * Pairs a task with the values sent to the handler: one final result, or a set of progress values.
 */
package task;

public final class TaskResult {
    public final BackgroundTask task;
    public final Object[] results;

    public TaskResult(BackgroundTask task, Object... results) {
        this.task = task;
        this.results = results;
    }
}
