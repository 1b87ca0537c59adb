/*
 * Cancellation signal that carries an AbortToken and does not capture a stack trace.
 */
package app.flow2;

import app.flow.AbortToken;

import java.util.concurrent.CancellationException;

public final class AbortFlowException extends CancellationException {
    public final transient AbortToken token;

    public AbortFlowException(AbortToken token) {
        super("Flow was aborted, no more elements needed");
        this.token = token;
    }

    @Override
    public final Throwable fillInStackTrace() {
        // Leaves an empty trace instead of walking the stack, so creating it costs little.
        setStackTrace(new StackTraceElement[0]);
        return this;
    }
}
