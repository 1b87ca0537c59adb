/*
 * Checked exception that MessageWriter raises when message ids skip a value.
 */
package app.chat2;

public final class MessageGapException extends Exception {
    public MessageGapException() {
    }
}
