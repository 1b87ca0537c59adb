package app.images;

import java.util.WeakHashMap;

/**
 * Registry of the image loads waiting for their views: {@link #cache} maps each target view to the
 * request it waits for, so a view reused for another image drops the older request. A finished
 * load takes its views out again (see FeedResultDispatcher kind 23).
 */
public final class ImageRegistry {
    /** Target view (weakly held) to its pending request. */
    public final WeakHashMap cache = new WeakHashMap();
}
