/*
 * A checked exception that carries only a message.
 */
package app.errors3;

public final class MessageException extends Exception {
    public MessageException(String message) {
        super(message);
    }
}
