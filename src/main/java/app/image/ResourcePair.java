/*
 * Holds either a bitmap resource or a GIF resource, never both and never neither. The constructor
 * rejects both invalid cases with IllegalArgumentException, and because the fields are final the
 * rule holds for the object's whole life.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;

public final class ResourcePair {
    public final Resource bitmapResource;
    public final Resource gifResource;

    public ResourcePair(Resource bitmapResource, Resource gifResource) {
        if (bitmapResource != null && gifResource != null) throw new IllegalArgumentException("Can only contain either a bitmap resource or a gif resource, not both");
        if (bitmapResource == null && gifResource == null) throw new IllegalArgumentException("Must contain either a bitmap resource or a gif resource");
        this.bitmapResource = bitmapResource;
        this.gifResource = gifResource;
    }
}
