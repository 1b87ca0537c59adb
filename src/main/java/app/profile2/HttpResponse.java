package app.profile2;

/**
 * A profile screen whose data can be asked to load again (e.g. after the user changed it
 * elsewhere). It registers in the profile listeners that UserStateTask notifies as
 * ProfileListener, so invoke reloads.
 */
public interface HttpResponse extends ProfileListener {

    void onReloadRequested();

    /**
     * Each profile-listener call triggers a reload; implementers override only onReloadRequested.
     */
    @Override
    default void invoke() {
        onReloadRequested();
    }
}
