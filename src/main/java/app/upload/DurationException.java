/*
 * Checked exception with no message, raised by compress when a check reports error code 4.
 */
package app.upload;

public final class DurationException extends Exception {
}
