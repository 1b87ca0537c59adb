package app.coroutine;

/**
 * Identifies a kind of element in a CoroutineContext; a context holds at most one element per key,
 * and keys are compared by identity.
 */
public interface ContextKey {
}
