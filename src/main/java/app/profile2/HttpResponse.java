package app.profile2;

/**
 * A profile screen whose data can be asked to load again (e.g. after the user changed it
 * elsewhere).
 */
public interface HttpResponse {

    void onReloadRequested();
}
