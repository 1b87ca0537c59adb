/*
 * Checked exception with no message, raised by compress for any error code it does not map
 * elsewhere.
 */
package app.upload;

public final class VideoFormatException extends Exception {
}
