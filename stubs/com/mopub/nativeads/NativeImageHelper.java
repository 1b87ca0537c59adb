// Stand-in for the MoPub SDK (not available here): image pre-caching; there is no network, so it reports IMAGE_DOWNLOAD_FAILURE on the main looper.
package com.mopub.nativeads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.List;

public final class NativeImageHelper {
    private NativeImageHelper() {
    }

    public static void preCacheImages(Context context, List<String> imageUrls, final ImageListener listener) {
        if (listener == null) {
            return;
        }
        // onImagesCached is never called, unlike MoPub, which downloads the images.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onImagesFailedToCache(NativeErrorCode.IMAGE_DOWNLOAD_FAILURE);
            }
        });
    }

    public interface ImageListener {
        void onImagesCached();

        void onImagesFailedToCache(NativeErrorCode errorCode);
    }
}
