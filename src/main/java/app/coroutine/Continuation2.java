package app.coroutine;

/**
 * Represents a continuation of computation for an asynchronous task.
 */
public interface Continuation2
{
    
    /**
     * Returns the context of this continuation.
     */
    public CoroutineContext getContext();
    
    
    /**
     * Resumes the asynchronous task with the specified result.
     *
     * @param result Result of the asynchronous task.
     */
    public void resumeWith(Object result);
}
