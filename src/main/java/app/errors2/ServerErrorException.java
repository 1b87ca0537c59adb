/*
 * Separate subtype of ErrorCodeException that callers can catch on its own; it stores the code
 * unchanged.
 */
package app.errors2;

public final class ServerErrorException extends ErrorCodeException {
    public ServerErrorException(final int errorCode) {
        super(errorCode);
    }
}
