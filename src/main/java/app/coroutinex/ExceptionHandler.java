package app.coroutinex;

import app.coroutine.ContextKey;
import app.coroutine.CoroutineContext;
import app.coroutine.Element2;

/**
 * Context element that handles exceptions a coroutine did not catch. At most one is in a context,
 * under KEY.
 */
public interface ExceptionHandler extends Element2 {
    /** The key under which the handler is stored in a context. */
    ContextKey KEY = new ContextKey() {
        // Names the key in debug output; keys are still told apart by identity, not by this name.
        @Override
        public String toString() {
            return "CoroutineExceptionHandler";
        }
    };

    /**
     * Called with the context of the coroutine that failed.
     */
    void handleException(CoroutineContext context, Throwable exception);
}
