/*
 * Registers under the ExceptionHandler key and hands an uncaught throwable to the thread
 * pre-handler returned by a static Thread method, but only on SDK levels 26 and 27. The method is
 * found by reflection on first use and cached in a volatile field, so later calls skip the lookup.
 * Outside that SDK range the call returns at once and never touches the cache.
 */
package app.crash;

import app.coroutine.CoroutineContext;
import app.coroutine.ContextElement;
import app.coroutine.Element2;
import app.coroutinex.ExceptionHandler;

import android.os.Build;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

// On API 26-27, forwards the exception to the platform's uncaught exception pre-handler, looked up once via reflection
public final class UncaughtHandler extends ContextElement implements Element2 {
    private volatile Object _preHandler;

    public UncaughtHandler() {
        super(ExceptionHandler.KEY);
        // Storing this marks the lookup as not yet done; after the first lookup the field holds
        // either the Method or null, never this again.
        this._preHandler = this;
    }

    public void handleUncaught(CoroutineContext context, Throwable throwable) throws IllegalAccessException, InvocationTargetException {
        if (Build.VERSION.SDK_INT < 26 || Build.VERSION.SDK_INT >= 28) {
            return;
        }
        Method handler = null;
        // A cached null also lands here, so a failed lookup is not retried and every later call
        // forwards nothing.
        if (this._preHandler != this) {
            handler = (Method) this._preHandler;
        } else {
            try {
                handler = Thread.class.getDeclaredMethod("getUncaughtExceptionPreHandler", null);
                // Only a public static method is kept, since it is invoked below with a null
                // receiver.
                handler = Modifier.isPublic(handler.getModifiers()) && Modifier.isStatic(handler.getModifiers()) ? handler : null;
            } catch (Throwable ignored) {
                handler = null;
            }
            this._preHandler = handler;
        }
        // An exception thrown inside the reflected call leaves this method as
        // InvocationTargetException; a null or non-handler result means nothing is forwarded.
        Object preHandler = handler != null ? handler.invoke(null, null) : null;
        Thread.UncaughtExceptionHandler preHandlerHandler = preHandler instanceof Thread.UncaughtExceptionHandler ? (Thread.UncaughtExceptionHandler) preHandler : null;
        if (preHandlerHandler != null) {
            preHandlerHandler.uncaughtException(Thread.currentThread(), throwable);
        }
    }
}
