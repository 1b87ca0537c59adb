/*
 * Builds and starts a RequestQueue. The queue is backed by a disk cache under the app's cache
 * directory and by a network layer that wraps an HttpStack. When no stack is given, a
 * DefaultHttpStack is used.
 */
package com.tappx.ads;

import android.content.Context;

import java.io.File;

public abstract class RequestQueueFactory {
    public static RequestQueue createRequestQueue(Context context, HttpStack stack) {
        // Both branches wrap the stack in HttpStackAdapter, so createQueue always receives the
        // same kind of Network.
        return createQueue(context, stack == null
                ? new HttpStackAdapter(new DefaultHttpStack())
                : new HttpStackAdapter(stack));
    }

    private static RequestQueue createQueue(Context context, Network network) {
        final Context applicationContext = context.getApplicationContext();
        // The directory is computed on first use and reused afterwards. It is a "volley" subfolder
        // of the application's cache dir.
        final DiskCache.CacheDirProvider cacheDirProvider = new DiskCache.CacheDirProvider() {
            private File cacheDir = null;
            @Override
            public File getCacheDir() {
                if (cacheDir == null) {
                    cacheDir = new File(applicationContext.getCacheDir(), "volley");
                }
                return cacheDir;
            }
        };
        final DiskCache diskCache = new DiskCache(cacheDirProvider);
        final RequestQueue requestQueue = new RequestQueue(diskCache, network);

        // Started before returning, so callers receive a running queue.
        requestQueue.start();

        return requestQueue;
    }

    public static RequestQueue createRequestQueue(final Context context) {
        return createRequestQueue(context, null);
    }
}
