package app.upload2;

/**
 * Implemented by the activity that hosts the upload screen: a finished upload shows its confirmation
 * there, whose buttons finish the activity or start a new upload.
 */
public interface UploadHost {
}
