/*
 * Fluent contract for loading one image. The setters, resize and transform return the request so
 * calls can chain, and a load overload names the source as a Uri, a string or a File. The chain
 * then ends in one of three ways: loadBitmap returns the image to the caller, into places it in an
 * ImageView with an optional Callback, or start runs the request. The interface itself does not
 * enforce any order of calls.
 */
package com.zalvarex.memedroid.presentation.imageloading;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.transform.ImageTransformation;

import java.io.File;
import java.io.IOException;

public interface ImageLoadRequest {

    /**
     * Reports the outcome of into(target, callback) through onSuccess or onError; neither method
     * receives any details.
     */
    public static interface Callback {

        public void onSuccess ();

        public void onError ();

    }

    public static enum Priority {
        LOW,
        DEFAULT,
        HIGH
    }

    public ImageLoadRequest setNoCache (boolean noCache);

    public ImageLoadRequest setCropToFit (boolean value);

    public ImageLoadRequest setFallback (Drawable fallback);

    public ImageLoadRequest setFallbackRes (int fallbackRes);

    public ImageLoadRequest setFadeDuration (int fadeDuration);

    public ImageLoadRequest setAnimated (boolean animated);

    public ImageLoadRequest setPlaceholder (Drawable placeHolder);

    public ImageLoadRequest setPlaceholderRes (int placeHolderRes);

    public ImageLoadRequest setError (Drawable error);

    public ImageLoadRequest setErrorRes (int errorRes);

    public ImageLoadRequest setPriority (Priority priority);

    public ImageLoadRequest resize (int width, int height);

    public ImageLoadRequest transform (ImageTransformation t);

    public ImageLoadRequest load (Uri uri);

    public ImageLoadRequest load (String uri);

    public ImageLoadRequest load (File file);

    /**
     * Unlike the into methods, this returns the Bitmap directly to the caller and reports failure
     * as an IOException.
     */
    public Bitmap loadBitmap () throws IOException;

    public void into (ImageView target);

    public void into (ImageView target, Callback callback);

    public void start ();

}
