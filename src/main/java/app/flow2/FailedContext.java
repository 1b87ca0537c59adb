/*
 * Coroutine context that pairs a wrapped context with a stored failure. Every operation goes to
 * the wrapped context, so the results of plus and minusKey are plain contexts that no longer carry
 * the failure.
 */
package app.flow2;

import app.coroutine.CoroutineContext;
import app.coroutine.ContextKey;
import app.coroutine.Element2;
import app.functional.ContextOperation;

public final class FailedContext implements CoroutineContext {
    public final Throwable failure;
    public final CoroutineContext context;
   
    public FailedContext(CoroutineContext context, Throwable failure) {
        this.failure = failure;
        this.context = context;
    }

    @Override
    public final CoroutineContext get(ContextKey key) {
        return this.context.get(key);
    }

    @Override
    public final CoroutineContext plus(CoroutineContext context) {
        return this.context.plus(context);
    }

    @Override
    public final Object fold(Object init, ContextOperation op) {
        return this.context.fold(init, op);
    }

    @Override
    public final CoroutineContext minusKey(ContextKey key) {
        return this.context.minusKey(key);
    }
}
