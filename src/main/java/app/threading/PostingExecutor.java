/*
 * Adds nothing to RunnableExecutor; DispatchedTask stores its executor as this type.
 */
package app.threading;

public interface PostingExecutor extends RunnableExecutor {
}
