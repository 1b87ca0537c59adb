/*
 * Checked exception that carries only a message.
 */
package errors;

public final class MessageException extends Exception {
    public MessageException(String str) {
        super(str);
    }
}
