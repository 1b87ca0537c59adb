/*
 * Single-method contract for running a task, implemented by MainLooperExecutor.
 */
package app.threading;

public interface RunnableExecutor {

    void execute(Runnable task);
}
