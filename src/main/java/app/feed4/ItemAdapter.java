package app.feed4;

/**
 * An item registered in the {@link FeedbackRegistry}: the gallery screen whose post holder's
 * feedback view is refreshed.
 */
public final class ItemAdapter {
    /**
     * Holds the screen itself, keeping it reachable for as long as the entry is registered.
     */
    public final PermissionFragment host;

    public ItemAdapter(PermissionFragment host) {
        this.host = host;
    }
}
