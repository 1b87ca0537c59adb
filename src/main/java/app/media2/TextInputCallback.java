package app.media2;

/**
 * Host of the meme editor's text dialog: told the new text of a caption.
 */
public interface TextInputCallback {

    /** The caption at {@code textElementId} (its position in the editor's list) is now {@code text}. */
    void onTextChanged(int textElementId, String text);
}
