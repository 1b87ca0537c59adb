package app.upload2;

/** Implemented by the activity that hosts the upload screen; its dialogs finish or reset it. */
public interface UploadHost {
}
