/*
 * Serves as several callbacks whose four untyped fields change meaning with the method used. As a
 * Glide stream decoder, listener is the BitmapDownsampler, host the BitmapPool and requestCode the
 * decode format, and getId caches its id in key. As an image load listener, key weakly references
 * the view holder, listener is the feed item and host the adapter. As an HTTP callback, it retries
 * token-expired requests before passing results to the wrapped Callback.
 */
package app.view;

import app.api.ApiResult;

import app.auth2.AccessTokenRequester;

import app.comments3.ApiResponse;

import app.decode.BitmapDownsampler;
import app.decode.BitmapResource;
import app.decode.OrientationReader;
import app.decode.RecyclableStream;

import app.resource.ResourceDecoder;

import app.error.ApiException;
import app.error.NovaException;
import app.error.ApiResponseException;

import app.feed4.FeedbackAdapter;
import app.feed4.MemeViewHolder;

import items.ImageFeedItem;

import app.http.SessionHolder;
import app.http.HttpRequest;

import app.image.ImageLoadListener;

import app.bytes.ByteArrayPool;
import app.io.ExceptionCatchingStream;
import app.io.MarkLimitedStream;

import app.network.Callback;

import crop.MultiListener;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import com.bumptech.glide.load.engine.Resource;

import app.util2.AccountController;
import app.util2.BitmapUtils;
import app.util2.SessionManager;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.ArrayDeque;
import com.pelrano.memedroid.R;

/**
 * Enables images to be loaded for the specified targets.
 */
public final class ImageLoadTarget
        implements
        ResourceDecoder,
        ImageLoadListener,
        Callback
{
    /**
     * Holds the decode format (1 to 3) for the decoder, the value passed to onCurrentPageChanged,
     * or the attempt counter for onFailure.
     */
    public int requestCode;
    public Object key;
    public Object listener;
    public Object host;
    
    /**
     * Shows the image view, hides the status view and notifies the adapter's page listener.
     */
    @Override
    public void onLoadSucceeded() {
        // The holder is reached through a weak reference, so a collected holder turns the callback
        // into a no-op.
        MemeViewHolder vh = (MemeViewHolder)((WeakReference)key).get();
        if (vh == null) {
            return;
        }
        ((ImageFeedItem)listener).state = 4;
        vh.image.setVisibility(0);
        vh.feedbackView.hideAll();
        MultiListener pageListener = ((FeedbackAdapter)host).listener;
        if (pageListener == null) {
            ;
        } else {
            pageListener.onCurrentPageChanged(requestCode);
        }
    }
    
    /**
     * Shows a status message and hides the image view.
     */
    @Override
    public void onLoadFailed() {
        MemeViewHolder vh = (MemeViewHolder)((WeakReference)key).get();
        if (vh == null) {
            return;
        }
        ((ImageFeedItem)listener).state = 1;
        vh.feedbackView.showMessageResource(R.string.error_image_load, true);
        vh.image.setVisibility(8);
        MultiListener pageListener = ((FeedbackAdapter)host).listener;
    }
    
    @Override
    public Resource decode(Object source, int width, int height)
            throws IOException
    {
        InputStream stream = (InputStream)source;
        BitmapDownsampler downsampler = (BitmapDownsampler)listener;
        BitmapPool bitmapPool = (BitmapPool)host;
        int decodeFormat = requestCode;
        ByteArrayPool bytePool = ByteArrayPool.INSTANCE;
        // Two buffers come from the shared pool: one becomes the decoder's temp storage and the
        // other backs the buffered stream.
        byte[] tempStorage = bytePool.obtain();
        byte[] streamBuffer = bytePool.obtain();
        BitmapFactory.Options options;
        // Options are taken from a shared queue under the class lock. A fresh instance with
        // cleared fields is built only when the queue is empty, and releaseOptions hands it back
        // afterwards.
        synchronized (BitmapDownsampler.class) {
            ArrayDeque optionsQueue = BitmapDownsampler.OPTIONS_QUEUE;
            // Try to get options from deque
            synchronized (optionsQueue) {
                options = (BitmapFactory.Options) optionsQueue.poll();
            }
            if (options == null) {
                options = new BitmapFactory.Options();
                options.inTempStorage = null;
                options.inDither = false;
                options.inScaled = false;
                options.inSampleSize = 1;
                options.inPreferredConfig = null;
                options.inJustDecodeBounds = false;
                options.outWidth = 0;
                options.outHeight = 0;
                options.outMimeType = null;
                options.inBitmap = null;
                options.inMutable = true;
            }
        }
        // The catching wrapper exposes a read error through its exception field, which is checked
        // after decoding.
        RecyclableStream bufferedStream = new RecyclableStream(stream, streamBuffer);
        ExceptionCatchingStream catchingStream = ExceptionCatchingStream.obtain(bufferedStream);
        MarkLimitedStream markedStream = new MarkLimitedStream(catchingStream);
        try {
            // Mark and record orientation
            int orientation;
            // Marking before the header read and resetting in finally lets the bounds pass start
            // from the first byte; an unreadable header leaves orientation 0.
            catchingStream.mark(5242880);
            try {
                orientation = new OrientationReader(catchingStream).readOrientation();
            } catch (IOException e) {
                if (Log.isLoggable("Downsampler", 5)) {
                    Log.w("Downsampler", "Cannot determine the image orientation from header", e);
                }
                orientation = 0;
            } finally {
                try {
                    catchingStream.reset();
                } catch (IOException e) {
                    if (Log.isLoggable("Downsampler", 5)) {
                        Log.w("Downsampler", "Cannot reset the input stream", e);
                    }
                }
            }
            options.inTempStorage = tempStorage;
            // The first pass only fills outWidth and outHeight; the flag is cleared before the
            // real decode.
            options.inJustDecodeBounds = true;
            BitmapDownsampler.decodeStream(markedStream, bufferedStream, options);
            options.inJustDecodeBounds = false;
            int[] dimensions = new int[]{options.outWidth, options.outHeight};
            int sourceWidth = dimensions[0];
            int sourceHeight = dimensions[1];
            // Transform based on orientation
            int degrees;
            // Orientation values 3-4, 5-6 and 7-8 map to 180, 90 and 270 degrees; anything else,
            // including 0 from a failed read, means no rotation.
            switch (orientation) {
                case 3:
                case 4: {
                    degrees = 180;
                    break;
                }
                case 5:
                case 6: {
                    degrees = 90;
                    break;
                }
                case 7:
                case 8: {
                    degrees = 270;
                    break;
                }
                default: {
                    degrees = 0;
                }
            }
            // Integer.MIN_VALUE for a target side makes the target equal the source size on that
            // side.
            if (height == Integer.MIN_VALUE) {
                height = sourceHeight;
            }
            if (width == Integer.MIN_VALUE) {
                width = sourceWidth;
            }
            // For 90 and 270 degrees the source sides are swapped, so the sample size is computed
            // against the rotated image.
            int sampleSize = (degrees == 90 || degrees == 270)
                    ? downsampler.getSampleSize(sourceHeight, sourceWidth, width, height)
                    : downsampler.getSampleSize(sourceWidth, sourceHeight, width, height);
            // Rounds the sample size down to a power of two, never below 1: 6 becomes 4, 8 stays
            // 8, and 0 becomes 1.
            int finalSampleSize = Math.max(1, sampleSize == 0 ? 0 : Integer.highestOneBit(sampleSize));
            Bitmap decoded = BitmapDownsampler.decodeBitmap(markedStream, bufferedStream, options, bitmapPool,
                    sourceWidth, sourceHeight, finalSampleSize, decodeFormat);
            // A read error kept by the catching stream is rethrown unchecked, even when a bitmap
            // was decoded.
            IOException streamException = catchingStream.exception;
            if (streamException != null) {
                throw new RuntimeException(streamException);
            }
            Bitmap bm = null;
            if (decoded != null) {
                bm = BitmapUtils.rotateToOrientation(decoded, bitmapPool, orientation);
                // When rotation produced a new bitmap, the unrotated one goes back to the pool, or
                // is recycled if the pool refuses it.
                if (!decoded.equals(bm) && !bitmapPool.put(decoded)) {
                    decoded.recycle();
                }
            }
            return bm == null ? null : new BitmapResource(bm, (BitmapPool) host);
        } finally {
            // Runs on every exit from the try block, so the pooled buffers, the stream wrapper and
            // the options are returned even on exceptions.
            bytePool.release(tempStorage);
            bytePool.release(streamBuffer);
            catchingStream.release();
            BitmapDownsampler.releaseOptions(options);
        }
    }
    
    public ImageLoadTarget() {
        requestCode = 1;
    }
    
    /**
     * Constructor with BitmapPool.
     *
     * @param bitmapPool Object that provides access to a pool of reusable Bitmap objects.
     * @param decodeFormat Decode format index (1 to 3) used for decoding and for the id.
     */
    public ImageLoadTarget(BitmapPool bitmapPool, int decodeFormat) {
        BitmapDownsampler factory = BitmapDownsampler.DEFAULT; // defaultInstance
        this.listener = factory;
        this.host = bitmapPool;
        this.requestCode = decodeFormat;
    }
    
    public ImageLoadTarget(int value) {
    
    }
    
    @Override
    public String getId() {
        String str;
        // The id is built once and cached in key. Values 1, 2 and 3 pick the suffix; any other
        // value reaches throw null, which throws NullPointerException.
        if (key == null) {
            int i = requestCode;
            if (i == 1) {
                str = "ALWAYS_ARGB_8888";
            } else if (i == 2) {
                str = "PREFER_ARGB_8888";
            } else if (i == 3) {
                str = "PREFER_RGB_565";
            } else {
                throw null;
            }
            key = "StreamBitmapDecoder.com.bumptech.glide.load.resource.bitmapAT_LEAST.com.bumptech.glide.load.data.bitmap" + str;
        }
        return (String) key;
    }
    
    @Override
    public void onFailure(HttpRequest request, NovaException exception) {
        AccessTokenRequester requester = (AccessTokenRequester) host;
        // Error code 7001 triggers a token refresh and a resend; any other error goes straight to
        // the wrapped callback.
        boolean tokenExpired = exception.hasErrorCode(7001);
        Callback callback = (Callback) listener;
        if (!tokenExpired) {
            callback.onFailure(request, exception);
        } else if (++requestCode <= 2) {
            try {
                // key holds the username to refresh. The new token is added to the request, which
                // is re-enqueued with this object as its callback, so a further failure returns
                // here.
                SessionHolder tokenProvider = requester.tokenSource;
                String username = (String) key;
                AccountController accountController = (AccountController) tokenProvider.accountController;
                ApiResult response = ((SessionManager) accountController).executeRequest(username);
                if (!response.isSuccessful()) {
                    throw new ApiResponseException(response.getError(), null);
                }
                request.addParameter("access_token", response.body.accessToken);
                requester.delegate.enqueue(request, this);
            } catch (ApiException e) {
                callback.onFailure(request, e);
            }
        } else {
            callback.onFailure(request, new ApiException(7001, null));
        }
    }
    
    @Override
    public void onSuccess2(HttpRequest httpRequest, ApiResponse apiResponse) {
        ((Callback) this.listener).onSuccess2(httpRequest, apiResponse);
    }
    
    public ImageLoadTarget(String first, String second, String third) {
        // Delegating to this() starts requestCode at 1 before the three strings are stored.
        this();
        this.key = first;
        this.listener = second;
        this.host = third;
    }
    
    public ImageLoadTarget(Context context, int firstResId, int secondResId) {
        // A zero resource id gives a null string for that slot; the third string is always the
        // close-button text.
        this(firstResId == 0 ? null : context.getString(firstResId),
                secondResId != 0 ? context.getString(secondResId) : null,
                context.getString(R.string.dialog_button_close));
    }
}
