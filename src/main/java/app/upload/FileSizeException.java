/*
 * Checked exception with no message, raised by compress when a check reports error code 3.
 */
package app.upload;

public final class FileSizeException extends Exception {
}
