/*
 * Unchecked runtime exception built from a message string alone.
 */
package app.result;

public final class UnexpectedStateException extends RuntimeException {

    public UnexpectedStateException(String message) {
        super(message);
    }
}
