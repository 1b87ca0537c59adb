package app.coroutine;

import app.functional.ContextOperation;

/**
 * Represents a context for a coroutine, which defines the coroutine's execution and
 * interaction with its environment.
 */
public interface CoroutineContext
{
    /**
     * Returns the context resolved for the specified key.
     *
     * @param contextKey The ContextKey to look up.
     * @return The resolved context.
     */
    public abstract CoroutineContext get(ContextKey contextKey);
    
    
    /**
     * Returns the combination of this CoroutineContext and another one.
     *
     * @param context The CoroutineContext to be added to this one.
     * @return The combined CoroutineContext.
     */
    public abstract CoroutineContext plus(CoroutineContext context);
    
    /**
     * Aggregates elements in this CoroutineContext starting from the initial value using the specified operation.
     *
     * @param initial   The initial value to start the aggregation.
     * @param operation The operation to be applied sequentially to each element of this CoroutineContext.
     * @return The aggregated value starting from the initial value after applying the operation
     *         sequentially to each element of this CoroutineContext.
     */
    public abstract Object fold(Object initial, ContextOperation operation);
    
    
    /**
     * Returns this context without the element of the specified key.
     *
     * @param contextKey The ContextKey to remove.
     */
    public abstract CoroutineContext minusKey(ContextKey contextKey);
}
