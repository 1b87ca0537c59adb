/*
 * Adapts a ResourcePair to Glide's Resource interface, passing size queries and recycling on to
 * whichever inner resource is set.
 */
package app.image;

import com.bumptech.glide.load.engine.Resource;

public final class PairResource implements Resource {
    public final ResourcePair pair;

    public PairResource(ResourcePair pair) {
        this.pair = pair;
    }

    @Override
    public final int getSize() {
        ResourcePair pair = this.pair;
        Resource resource = pair.bitmapResource;
        if (resource != null) {
            // ResourcePair guarantees exactly one side is set, so falling back to the gif resource
            // cannot hit null.
            return resource.getSize();
        }
        return pair.gifResource.getSize();
    }

    @Override
    public final Object get() {
        // Returns the pair itself, not an inner drawable or bitmap.
        return pair;
    }

    @Override
    public final void recycle() {
        ResourcePair pair = this.pair;
        Resource resource = pair.bitmapResource;
        if (resource != null) {
            resource.recycle();
        }
        Resource resource2 = pair.gifResource;
        if (resource2 != null) {
            resource2.recycle();
        }
    }
}
