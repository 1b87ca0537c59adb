/*
 * Shared continuation that ignores every result passed to resumeWith and reports the empty
 * coroutine context.
 */
package app.flow2;

import app.coroutine.Continuation2;
import app.coroutine.CoroutineContext;
import app.coroutine.EmptyCoroutineContext;

public final class EmptyContinuation implements Continuation2 {
    public static final EmptyContinuation INSTANCE = new EmptyContinuation();

    @Override
    public final void resumeWith(Object result) {
    }

    @Override
    public final CoroutineContext getContext() {
        return EmptyCoroutineContext.EMPTY;
    }
}
