package upload;

/** Marks the activity that hosts the upload form (fragments look for it among their hosts). */
public interface UploadScreen {
}
