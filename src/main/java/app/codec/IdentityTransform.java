/*
 * Passes any resource through untouched and ignores the requested width and height; it holds no
 * state, so the single shared INSTANCE can serve every caller.
 */
package app.codec;

import app.resource.Transformation;
import com.bumptech.glide.load.engine.Resource;

/** Transformation that returns the resource unchanged */
public final class IdentityTransform implements Transformation {
    public static final IdentityTransform INSTANCE = new IdentityTransform();

    public IdentityTransform() {
    }

    @Override
    public final String getId() {
        return "";
    }

    @Override
    public final Resource transform(Resource resource, int outWidth, int outHeight) {
        return resource;
    }
}
