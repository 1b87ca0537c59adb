package app.upload2;

/**
 * Implemented by an upload host that wants the exit dialog after a finished upload.
 */
public interface UploadHostCallback {
}
