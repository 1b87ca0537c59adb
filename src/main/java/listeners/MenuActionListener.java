package listeners;

/** Handles the actions of a screen's menu or header (the action type says which). */
public interface MenuActionListener {
    /**
     * One listener handles every action of the screen, told apart by type.
     */
    void onAction(int type);
}
