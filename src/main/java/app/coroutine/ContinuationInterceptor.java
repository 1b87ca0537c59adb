package app.coroutine;

/**
 * Represents an Element for intercepting coroutine continuations.
 */
public interface ContinuationInterceptor
        extends
        Element2
{
}
