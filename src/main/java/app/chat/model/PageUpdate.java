package app.chat.model;

/**
 * The user's chat privacy setting, i.e. from whom messages are received
 * (1, 2 or 3, mapped from the server's receive_from).
 */
public final class PageUpdate {
    /**
     * One of 1, 2 or 3. updatePreferences maps 1, 3 and 2 to receive_from 0, 2 and 1.
     */
    public final int mode;

    public PageUpdate(int mode) {
        this.mode = mode;
    }
}
