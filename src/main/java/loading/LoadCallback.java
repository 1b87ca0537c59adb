package loading;

import errors.LoadError;

/** Told when the image URL of an item was resolved, or could not be. */
public interface LoadCallback {
    /**
     * The id tells the callback which item's URL was resolved.
     */
    void onSuccess(long id, String url);

    /** error may be null when the failure has no details. */
    void onError(long id, LoadError error);
}
