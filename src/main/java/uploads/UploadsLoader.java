package uploads;

import core.StringResolver;

import media.MediaItemList;

/**
 * State of the paged loading of the user's uploads: the items loaded so far, whether a page is
 * being fetched, the screen that shows them and the resolver of error messages. The page
 * callbacks append to items and update the screen.
 */
public class UploadsLoader {
    public final UploadsView view;
    public final StringResolver resolver;
    public final MediaItemList items = new MediaItemList();
    public boolean loading;

    public UploadsLoader(UploadsView view, StringResolver resolver) {
        this.view = view;
        this.resolver = resolver;
    }

    /** Marks a page fetch as started; false when one is already running. */
    public boolean beginLoad() {
        if (loading) {
            return false;
        }
        loading = true;
        return true;
    }

    /** Forgets the loaded items, so the next page starts from the first item. */
    public void reset() {
        items.clear();
        loading = false;
    }
}
