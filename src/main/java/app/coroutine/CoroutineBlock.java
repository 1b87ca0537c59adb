package app.coroutine;

import kotlinx.coroutines.Deferred;

/**
 * A running coroutine whose result is awaited through a future (see CoroutineAdapterKt): it
 * completes with a value, a failure or a cancellation.
 */
public interface CoroutineBlock<T> extends Deferred<T> {
}
