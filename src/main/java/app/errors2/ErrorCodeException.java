/*
 * Checked exception that carries only a numeric error code and no message.
 */
package app.errors2;

public class ErrorCodeException extends Exception {
    public final int errorCode;

    public ErrorCodeException(final int errorCode) {
        this.errorCode = errorCode;
    }
}
