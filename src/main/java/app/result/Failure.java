package app.result;

import java.io.Serializable;

/**
 * The failed outcome of an operation: wraps the throwable that ended it, so a result slot can hold
 * either a value or a Failure (see ResultUtil.extractThrowable).
 */
public final class Failure implements Serializable {
    public final Throwable exception;

    public Failure(Throwable exception) {
        this.exception = exception;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Failure && java.util.Objects.equals(exception, ((Failure) other).exception);
    }

    @Override
    public int hashCode() {
        return exception != null ? exception.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "Failure(" + exception + ")";
    }
}
