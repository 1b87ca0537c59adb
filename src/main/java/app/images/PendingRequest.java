package app.images;

import android.net.Uri;

import java.util.ArrayList;

/**
 * An image load in flight, kept under {@link #key} in the request's pending map until it ends: the
 * loaded {@link #uri} (null when there is no image) goes to its first {@link #target} and to the
 * {@link #targets} that asked for the same key meanwhile, each at most {@link #maxSize} pixels.
 */
public final class PendingRequest {
    public final String key;
    public final ImageRegistry registry;
    public final ImageTarget target;
    /**
     * Holds only the additional targets that joined later; the first target is kept separately in
     * target.
     */
    public final ArrayList targets = new ArrayList();
    /**
     * Not final because it is filled in when the load ends. It stays null when there is no image.
     */
    public Uri uri;
    public final int maxSize;

    public PendingRequest(String key, ImageRegistry registry, ImageTarget target, int maxSize) {
        this.key = key;
        this.registry = registry;
        this.target = target;
        this.maxSize = maxSize;
    }
}
