package avatar;

/**
 * Implemented by the screen behind the avatar dialog: called when the user confirmed the dialog
 * and the current avatar image is to be replaced by a newly picked one.
 */
public interface ImageRemoveCallback {
    /**
     * Called from the dialog's OK button only; cancelling or dismissing the dialog does not call
     * it.
     */
    void onImageRemoved();
}
