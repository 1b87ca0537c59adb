/*
 * Composes image transformations in one of two modes fixed by the constructor. Mode 0 is a chain
 * that passes each step's output to the next and recycles the intermediate results. Mode 1
 * transforms whichever side of a ResourcePair is present, using an ImageTransformation for the
 * bitmap side and a GifTransformation built around it for the gif side. The id is either the
 * concatenation of the chained ids or the wrapped ImageTransformation's id.
 */
package app.resource;

import java.util.Arrays;
import java.util.List;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.engine.Resource;
import app.gif.GifTransformation;
import app.image.PairResource;
import app.image.ResourcePair;
import app.transform.ImageTransformation;

public final class MultiTransformation implements Transformation {

    // 0: applies a list of transformations in turn; 1: transforms one side of a ResourcePair
    public final int kind;
    /**
     * In kind 0 this holds a List<Transformation> view of the constructor array; in kind 1 it
     * holds the ImageTransformation used for the bitmap side and for the id.
     */
    public final Object transformations;
    /**
     * In kind 0 this holds the id string, built lazily; in kind 1 it holds the GifTransformation
     * that wraps the same ImageTransformation and serves the gif side.
     */
    public Object cachedId;


    public MultiTransformation(Transformation[] transformations) {
        this.kind = 0;
        // An empty array is rejected, so the kind 0 loop in transform always runs at least once.
        if (transformations.length < 1) {
            throw new IllegalArgumentException(
                    "MultiTransformation must contain at least one Transformation");
        } else {

            this.transformations = Arrays.asList(transformations);
        }
    }

    public MultiTransformation(BitmapPool bitmapPool, ImageTransformation gb) {
        this.kind = 1;
        GifTransformation sft = new GifTransformation(bitmapPool, gb);
        this.transformations = gb;
        cachedId = sft;
    }

    /**
     * The input resource is never recycled here, and the returned resource may be the input itself
     * when nothing changed.
     */
    @SuppressWarnings("unchecked")
    @Override
    public final Resource transform(Resource pairResource, int i, int i2) {
        switch (kind) {
            case 0: {
                Resource current = pairResource;
                for (Transformation transformation : (List<Transformation>) transformations) {
                    Resource toRelease = current;
                    current = transformation.transform(current, i, i2);
                    // An intermediate result is recycled once the next step has replaced it,
                    // unless it is the caller's input or the step returned it unchanged. For
                    // example, input A becomes B and then C: A is kept and B is recycled. If the
                    // second step returns B, B is kept.
                    if (toRelease != null && !toRelease.equals(pairResource) && !toRelease.equals(current)) {
                        toRelease.recycle();
                    }
                }
                return current;

            }
            default: {
                Resource bitmapResource = ((ResourcePair) pairResource.get()).bitmapResource;
                Resource gifResource = ((ResourcePair) pairResource.get()).gifResource;
                Resource result;


                // The bitmap side takes precedence; the gif side is transformed only when the pair
                // has no bitmap.
                if (bitmapResource != null) {
                    result = ((ImageTransformation) transformations).transform(bitmapResource, i, i2);
                    if (!bitmapResource.equals(result)) {
                        // The new pair keeps the untouched gif side from the original pair.
                        return new PairResource(new ResourcePair(result, ((ResourcePair) pairResource.get()).gifResource));
                    }
                } else if (gifResource != null) {
                    result = ((GifTransformation) cachedId).transform(gifResource, i, i2);
                    if (!gifResource.equals(result)) {
                        return new PairResource(new ResourcePair(((ResourcePair) pairResource.get()).bitmapResource, result));
                    }
                }
                // This is reached when both sides are null or the transformation returned its
                // input unchanged.
                return pairResource;
            }
        }
    }

    @Override
    public final String getId() {
        switch (kind) {
            case 0:


                // The id is computed on the first call and reused afterwards; for example, ids "a"
                // and "b" give "ab".
                if (cachedId == null) {
                    StringBuilder sb = new StringBuilder();

                    for (Transformation transformation : (List<Transformation>) transformations) {
                        sb.append(transformation.getId());
                    }
                    cachedId = sb.toString();
                }
                return (String) cachedId;
            default:
                return ((ImageTransformation) transformations).getId();
        }
    }

}
