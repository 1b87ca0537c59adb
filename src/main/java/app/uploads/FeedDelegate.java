package app.uploads;

import app.feed4.ActionType;

/**
 * A gallery whose content is chosen by an item action type (e.g. the uploader's profile), and which
 * reloads when the type changes. ownProfile says whether it shows the signed-in user's own profile;
 * only then is the UPLOADERS_PROFILE action available.
 */
public abstract class FeedDelegate {
    public boolean ownProfile;
    /**
     * Assigning a new type does not reload anything by itself. reload() must be called afterwards.
     */
    public ActionType actionType;

    /** Reloads the content for the current actionType; clear drops what is shown first. */
    public abstract void reload(boolean clear);
}
