package app.imageloading;

import android.widget.ImageView;

import app.image.ImageLoadListener;
import app.network.FlagMask;

/**
 * An image load that can be shown in a view: what screens get back from the image loader's
 * {@code load} methods (see app.image.ImageRequest2 for the loader's own request).
 */
public abstract class ImageRequest {

    /** Cache flags of this load (see app.image.ImageRequest2 for the bits); null means none. */
    public FlagMask options;

    /** Gets the request ready to run (binds it to a loader if it has none). */
    public abstract void prepare();

    /** Loads the image into the view; the listener (may be null) hears how it went. */
    public abstract void into(ImageView target, ImageLoadListener listener);
}
