package app.upload;

/**
 * Checked exception with no message, raised by compress when a check reports error code 6.
 */
public final class VideoResolutionException extends Exception {
}
