package app.coroutine;

/**
 * Represents a single element in a coroutine context.
 */
public interface Element2
        extends
        CoroutineContext
{
    /**
     * Returns the key associated with the context element.
     *
     * @return The key of the context element.
     */
    public ContextKey getKey();
}
