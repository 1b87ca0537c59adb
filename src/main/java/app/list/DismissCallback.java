package app.list;

/**
 * Callback interface used to notify the user of the view when a swipe-to-dismiss
 * dismissed a view in the {@link SwipeDismissTouchListener}.
 */
public interface DismissCallback {
    /**
     * Called after the slide-out and collapse finish, before the view is reset.
     */
    void onDismiss();
}
