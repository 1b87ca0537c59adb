/*
 * Wraps the Bitmap from a Glide resource in BitmapWrapper, then BitmapDrawable2, and returns it as
 * a DrawableResource tied to the shared BitmapPool.
 */
package app.transcode;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import app.drawable.BitmapDrawable2;
import app.drawable.BitmapWrapper;
import app.drawable.DrawableResource;

public final class GlideBitmapDrawableTranscoder implements Transcoder {
    public final Resources resources;
    public final BitmapPool bitmapPool;

    public GlideBitmapDrawableTranscoder(Resources resources, BitmapPool bitmapPool) {
        this.resources = resources;
        this.bitmapPool = bitmapPool;
    }

    @Override
    public final Resource transcode(Resource resource) {
        // resource.get() must hold a Bitmap, or the cast throws ClassCastException.
        return new DrawableResource(new BitmapDrawable2(this.resources, new BitmapWrapper((Bitmap) resource.get())), bitmapPool);
    }

    @Override
    public final String getId() {
        return "GlideBitmapDrawableTranscoder.com.bumptech.glide.load.resource.transcode";
    }
}
