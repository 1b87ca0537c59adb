package app.gif;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;
import com.bumptech.glide.load.resource.gif.GifDrawableResource;

import app.resource.Transformation;
import app.transform.ImageTransformation;

/**
 * Applies a bitmap transformation to a GIF (Glide's GIF transformation): the first frame is
 * transformed now, and the drawable keeps the transformation for the frames it decodes later.
 */
public final class GifTransformation implements Transformation {

    public final BitmapPool bitmapPool;
    public final ImageTransformation wrapped;

    public GifTransformation(BitmapPool bitmapPool, ImageTransformation wrapped) {
        this.bitmapPool = bitmapPool;
        this.wrapped = wrapped;
    }

    /**
     * Returns the input unchanged when the first frame comes back as the same bitmap; otherwise a
     * new GIF resource built on the transformed first frame.
     */
    @Override
    public Resource transform(Resource resource, int outWidth, int outHeight) {
        // The resource must hold a GifDrawable. Anything else fails this cast with a
        // ClassCastException.
        GifDrawable drawable = (GifDrawable) resource.get();
        Bitmap firstFrame = drawable.getFirstFrame();
        Bitmap transformedFirstFrame = (Bitmap) this.wrapped
                .transform(new BitmapResource(firstFrame, this.bitmapPool), outWidth, outHeight).get();
        // If the wrapped transformation hands back the frame itself, nothing changed, so no new
        // drawable or resource is built.
        if (!transformedFirstFrame.equals(firstFrame)) {
            // The new drawable starts from the original and carries the per-frame transformation,
            // so frames decoded later match the transformed first frame.
            return new GifDrawableResource(new GifDrawable(drawable, transformedFirstFrame, new FrameTransformation(this.wrapped)));
        }
        return resource;
    }

    @Override
    public String getId() {
        // The id is the wrapped transformation's, so cache keys for a GIF match those of bitmaps
        // transformed the same way.
        return this.wrapped.getId();
    }

    /** The wrapped transformation in the form GifDrawable applies to each decoded frame. */
    static final class FrameTransformation implements com.bumptech.glide.load.Transformation<Bitmap> {
        final ImageTransformation transformation;

        FrameTransformation(ImageTransformation transformation) {
            this.transformation = transformation;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Resource<Bitmap> transform(Resource<Bitmap> resource, int outWidth, int outHeight) {
            // The wrapped transformation returns an untyped Resource. Given a bitmap resource, it
            // is taken to return one.
            return (Resource<Bitmap>) this.transformation.transform(resource, outWidth, outHeight);
        }

        @Override
        public String getId() {
            return this.transformation.getId();
        }
    }
}
