package app.coroutine;

/**
 * Represents an Element for intercepting coroutine continuations.
 */
public interface ContinuationInterceptor
        extends
        Element2
{
    /** The key under which the interceptor is stored in a context. */
    ContextKey KEY = new ContextKey() {
        @Override
        public String toString() {
            return "ContinuationInterceptor";
        }
    };
}
