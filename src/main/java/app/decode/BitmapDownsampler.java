package app.decode;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.util.Log;

import com.bumptech.glide.load.resource.bitmap.ImageHeaderParser;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Decodes images at a reduced size. Subclasses choose the sample size for the requested output
 * size; the static helpers run the two decoding passes (bounds, then pixels) and reuse pooled
 * bitmaps and BitmapFactory.Options.
 */
public abstract class BitmapDownsampler {
    private static final String TAG = "Downsampler";
    /** How far the stream is marked for the bounds pass, so it can be rewound for the decode. */
    private static final int MARK_POSITION = 5 * 1024 * 1024;

    /** Options objects ready for reuse; take and return them under the queue's lock. */
    public static final ArrayDeque<BitmapFactory.Options> OPTIONS_QUEUE = new ArrayDeque<>();

    /** Samples so that the image is at least as large as the requested size. */
    public static final BitmapDownsampler AT_LEAST = new BitmapDownsampler() {
        @Override
        public int getSampleSize(int inWidth, int inHeight, int outWidth, int outHeight) {
            // Integer division rounds down, so the side with the smaller ratio stays at or above
            // the requested size. E.g. 1000x800 to 300x300 gives min(3, 2) = 2, so 500x400. A
            // source smaller than the target gives 0, which BitmapFactory treats as 1.
            return Math.min(inHeight / outHeight, inWidth / outWidth);
        }

        @Override
        public String getId() {
            return "AT_LEAST.com.bumptech.glide.load.data.bitmap";
        }
    };

    /** Samples so that the image is at most as large as the requested size. */
    public static final BitmapDownsampler AT_MOST = new BitmapDownsampler() {
        @Override
        public int getSampleSize(int inWidth, int inHeight, int outWidth, int outHeight) {
            // Rounds the larger ratio up to a power of two so both sides end at or below the
            // requested size. E.g. 1000x800 to 300x300: ceil(3.33) = 4, highestOneBit(4) = 4, no
            // shift, so 4. A ratio of 3 gives highestOneBit 2, which is below 3 and is doubled to
            // 4.
            int maxIntegerFactor = (int) Math.ceil(Math.max(inHeight / (float) outHeight, inWidth / (float) outWidth));
            int lesserOrEqualSampleSize = Math.max(1, Integer.highestOneBit(maxIntegerFactor));
            return lesserOrEqualSampleSize << (lesserOrEqualSampleSize < maxIntegerFactor ? 1 : 0);
        }

        @Override
        public String getId() {
            return "AT_MOST.com.bumptech.glide.load.data.bitmap";
        }
    };

    /** The sampling used when none is chosen: at least the requested size. */
    public static final BitmapDownsampler DEFAULT = AT_LEAST;

    /** Decodes at full size. */
    public static final BitmapDownsampler NONE = new BitmapDownsampler() {
        @Override
        public int getSampleSize(int inWidth, int inHeight, int outWidth, int outHeight) {
            // BitmapFactory treats a sample size below 1 as 1, so nothing is skipped.
            return 0;
        }

        @Override
        public String getId() {
            return "NONE.com.bumptech.glide.load.data.bitmap";
        }
    };

    /** The factor to subsample a source of inWidth x inHeight by for an output of outWidth x outHeight. */
    public abstract int getSampleSize(int inWidth, int inHeight, int outWidth, int outHeight);

    public abstract String getId();

    /**
     * Runs BitmapFactory on the stream. For a bounds-only pass the stream is marked first and reset
     * afterwards, so the real decode starts from the beginning again.
     */
    public static Bitmap decodeStream(InputStream stream, RecyclableStream bufferedStream, BitmapFactory.Options options) {
        if (options.inJustDecodeBounds) {
            // A bounds pass reads only the header; marking this far ahead lets reset return to the
            // start for the pixel decode.
            stream.mark(MARK_POSITION);
        } else {
            // The real decode may read past the mark; stop the buffer from growing for it.
            bufferedStream.fixMarkLimit();
        }
        // In bounds mode this returns null and only fills outWidth, outHeight and outMimeType.
        Bitmap result = BitmapFactory.decodeStream(stream, null, options);
        try {
            if (options.inJustDecodeBounds) {
                stream.reset();
            }
        } catch (IOException e) {
            if (Log.isLoggable(TAG, Log.ERROR)) {
                Log.e(TAG, "Exception loading inDecodeBounds=" + options.inJustDecodeBounds
                        + " sample=" + options.inSampleSize, e);
            }
        }
        return result;
    }

    /**
     * Decodes the pixels with the given sample size into a bitmap taken from the pool when one of
     * the right size is available. decodeFormat is the preferred format as a mode value: 3 (prefer
     * RGB_565) uses RGB_565 for images without alpha; any other value decodes as ARGB_8888.
     */
    public static Bitmap decodeBitmap(InputStream stream, RecyclableStream bufferedStream, BitmapFactory.Options options,
                                      BitmapPool pool, int sourceWidth, int sourceHeight, int sampleSize, int decodeFormat) {
        Bitmap.Config config = getConfig(stream, decodeFormat);
        options.inSampleSize = sampleSize;
        options.inPreferredConfig = config;
        // Before API 19 a reused bitmap must match the decoded size exactly, so the pool is used
        // then only for unsampled decodes.
        if ((sampleSize == 1 || Build.VERSION.SDK_INT >= 19) && shouldUsePool(stream)) {
            // Rounds up. E.g. 1001x800 at sample 2 asks the pool for 501x400.
            int targetWidth = (int) Math.ceil(sourceWidth / (double) sampleSize);
            int targetHeight = (int) Math.ceil(sourceHeight / (double) sampleSize);
            options.inBitmap = pool.getDirty(targetWidth, targetHeight, config);
        }
        return decodeStream(stream, bufferedStream, options);
    }

    /** Before KitKat, bitmaps can only be reused for JPEG and PNG (without alpha) sources. */
    private static boolean shouldUsePool(InputStream stream) {
        if (Build.VERSION.SDK_INT >= 19) {
            return true;
        }
        // Mark and reset so reading the header does not move where the decode starts.
        stream.mark(1024);
        try {
            ImageHeaderParser.ImageType type = new ImageHeaderParser(stream).getType();
            return type == ImageHeaderParser.ImageType.JPEG || type == ImageHeaderParser.ImageType.PNG;
        } catch (IOException e) {
            return false;
        } finally {
            try {
                stream.reset();
            } catch (IOException e) {
                Log.w(TAG, "Cannot reset the input stream", e);
            }
        }
    }

    private static Bitmap.Config getConfig(InputStream stream, int decodeFormat) {
        // Only mode 3 may pick RGB_565, and never on API 16.
        if (decodeFormat != 3 || Build.VERSION.SDK_INT == 16) {
            return Bitmap.Config.ARGB_8888;
        }
        boolean hasAlpha = false;
        stream.mark(1024);
        try {
            hasAlpha = new ImageHeaderParser(stream).hasAlpha();
        } catch (IOException e) {
            Log.w(TAG, "Cannot determine whether the image has alpha or not from header", e);
        } finally {
            try {
                stream.reset();
            } catch (IOException e) {
                Log.w(TAG, "Cannot reset the input stream", e);
            }
        }
        return hasAlpha ? Bitmap.Config.ARGB_8888 : Bitmap.Config.RGB_565;
    }

    /** Clears the options and puts them back in the queue for the next decode. */
    public static void releaseOptions(BitmapFactory.Options options) {
        // Clears everything a decode sets, including the pooled inBitmap, so the next user starts
        // from defaults; inMutable is left true.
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
        synchronized (OPTIONS_QUEUE) {
            OPTIONS_QUEUE.offer(options);
        }
    }
}
