package app.ui.animation;

public interface PositionListener {
    /**
     * Receives the registered position of a clicked item, which is always 1 or greater.
     */
    void onPositionSelected(int position);
}
