package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import app.imageloading.ImageRequest;
import app.network.FlagMask;

import com.squareup.picasso.Callback;
import com.squareup.picasso.LruCache;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.squareup.picasso.Transformation;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;

/**
 * One image request of the {@link ImageLoader}: the source (url, uri, file or drawable resource),
 * the target size, transformations and cache flags. It is bound to a loader (see
 * {@link #attach(ImageLoader)}) and turned into a Picasso {@link RequestCreator} when it is
 * shown, prefetched or decoded.
 */
public class ImageRequest2 extends ImageRequest {

    /** Flag bit: don't read the memory cache. */
    public static final int FLAG_SKIP_MEMORY_CACHE = 1;
    /** Flag bit: don't store the result in the memory cache. */
    public static final int FLAG_NO_STORE = 2;

    /** Mode of a prefetch: it runs at low priority and has no target view. */
    public static final int MODE_PREFETCH = 1;

    public Context context;
    public Picasso engine;
    public LruCache cache;
    public ExecutorService executor;
    public Bitmap.Config config;

    // source: the first one set wins, in the order uri, file, url, resource
    public String url;
    public Uri uri;
    public File file;
    public int resourceId;
    /** Resource id under the name some callers use; read when resourceId is 0. */
    public int resId;

    /** Cache flags, a {@link FlagMask} or an Integer of FLAG_* bits; null means none. */
    public Object flags;
    public FlagMask mask;
    public int mode;
    /** Shown while loading: a drawable resource id (Integer) or a Drawable. */
    public Object placeholder;
    /** Optional listeners that callers keep on the request (not used by the loading itself). */
    public Object callback;
    public Object onSuccess;
    public Object arrayPool;

    public final ArrayList<Transformation> transformations = new ArrayList<>();
    public int targetWidth;
    public int targetHeight;

    /**
     * Each constructor sets only some fields; attach or prepare supplies the rest.
     */
    public ImageRequest2(Context context, Picasso engine) {
        this.context = context;
        this.engine = engine;
    }

    public ImageRequest2(LruCache cache, ExecutorService executor) {
        this.cache = cache;
        this.executor = executor;
    }

    public ImageRequest2(Context context, LruCache cache) {
        this.context = context;
        this.cache = cache;
    }

    public ImageRequest2(Context context, Bitmap.Config config) {
        this.context = context;
        this.config = config;
    }

    /** Takes over what the request lacks from the loader that will run it. */
    public void attach(ImageLoader loader) {
        // Each field is taken only when unset, so values given to a constructor win over the
        // loader's.
        if (this.context == null) {
            this.context = loader.context;
        }
        if (this.engine == null) {
            this.engine = loader.engine;
        }
        if (this.cache == null) {
            this.cache = loader.cache;
        }
        if (this.executor == null) {
            this.executor = loader.executor;
        }
        if (this.config == null) {
            this.config = loader.config;
        }
    }

    /** Makes sure the request has an engine; a request built by hand gets the process loader's. */
    @Override
    public void prepare() {
        // A request that already has an engine counts as ready, even if its cache, executor or
        // config are still null.
        if (this.engine == null) {
            if (this.context == null) {
                throw new IllegalStateException("Image request has neither loader nor context");
            }
            // This may create the process-wide loader from this request's context.
            attach(ImageLoader.getInstance(this.context));
        }
    }

    public void start() {
        prepare();
    }

    /** Scales the image to this size; a 0 side follows the aspect ratio. */
    public void resize(int width, int height) {
        this.targetWidth = width;
        this.targetHeight = height;
    }

    /** The Picasso request for the source alone; {@link #configure} adds the options. */
    public RequestCreator createRequest() {
        prepare();
        Picasso picasso = this.engine;
        if (this.uri != null) {
            return picasso.load(this.uri);
        }
        if (this.file != null) {
            return picasso.load(this.file);
        }
        if (this.url != null) {
            return picasso.load(this.url);
        }
        // resourceId wins over resId. When both are 0 there is no resource.
        int res = this.resourceId != 0 ? this.resourceId : this.resId;
        if (res != 0) {
            return picasso.load(res);
        }
        // No source: Picasso shows only the placeholder.
        return picasso.load((String) null);
    }

    public RequestCreator build() {
        return createRequest();
    }

    /** Applies size, transformations, cache flags, placeholder and priority to the creator. */
    public void configure(RequestCreator creator) {
        // When both sides are 0 or negative, the image is not resized.
        if (this.targetWidth > 0 || this.targetHeight > 0) {
            creator.resize(this.targetWidth, this.targetHeight);
        }
        if (!this.transformations.isEmpty()) {
            creator.transform(this.transformations);
        }
        int bits = flagBits();
        // Bits 3 give NO_CACHE with NO_STORE, bits 1 give only NO_CACHE, and bits 2 give only
        // NO_STORE. Any other bits are ignored.
        if ((bits & FLAG_SKIP_MEMORY_CACHE) != 0 && (bits & FLAG_NO_STORE) != 0) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE);
        } else if ((bits & FLAG_SKIP_MEMORY_CACHE) != 0) {
            creator.memoryPolicy(MemoryPolicy.NO_CACHE);
        } else if ((bits & FLAG_NO_STORE) != 0) {
            creator.memoryPolicy(MemoryPolicy.NO_STORE);
        }
        // Any other placeholder type, null included, sets no placeholder.
        if (this.placeholder instanceof Integer) {
            creator.placeholder((Integer) this.placeholder);
        } else if (this.placeholder instanceof Drawable) {
            creator.placeholder((Drawable) this.placeholder);
        }
        if (this.config != null) {
            creator.config(this.config);
        }
        // Only the prefetch mode lowers the priority; every other mode keeps Picasso's default.
        if (this.mode == MODE_PREFETCH) {
            creator.priority(Picasso.Priority.LOW);
        }
    }

    public void applyTo(RequestCreator creator) {
        configure(creator);
    }

    /** Loads the image into the view and tells the listener (may be null) how it went. */
    @Override
    public void into(ImageView target, final ImageLoadListener listener) {
        // The creator is built fresh on each call, so field changes made since the last load take
        // effect.
        RequestCreator creator = createRequest();
        configure(creator);
        if (listener == null) {
            creator.into(target);
            return;
        }
        creator.into(target, new Callback() {
            @Override
            public void onSuccess() {
                // By default onLoaded also calls onLoadSucceeded.
                listener.onLoaded();
            }

            @Override
            public void onError(Exception e) {
                // The exception is dropped; the listener learns only that the load failed.
                listener.onLoadFailed();
            }
        });
    }

    /** Loads the image into memory now. Must not run on the main thread. */
    public Bitmap decode() throws IOException {
        RequestCreator creator = createRequest();
        configure(creator);
        // Blocking load. A null result becomes an IOException, so callers handle a single failure
        // type.
        Bitmap bitmap = creator.get();
        if (bitmap == null) {
            throw new IOException("Image could not be decoded");
        }
        return bitmap;
    }

    public Bitmap get() throws IOException {
        return decode();
    }

    public Bitmap getBitmap() throws IOException {
        return decode();
    }

    public Bitmap loadBitmap() throws IOException {
        return decode();
    }

    private int flagBits() {
        // Precedence is mask, then the inherited options, then flags. The first non-null one is
        // used even if it yields no bits.
        Object value = this.mask != null ? this.mask : this.options != null ? this.options : this.flags;
        if (value instanceof FlagMask) {
            return ((FlagMask) value).flags;
        }
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        // Null or any other type counts as no flags.
        return 0;
    }

    /** A request built field by field before it is handed to {@link ImageLoader#prepare}. */
    public static class Builder extends ImageRequest2 {

        /**
         * Sets only context and config; attach supplies the engine, cache and executor.
         */
        public Builder(Context context, Bitmap.Config config) {
            super(context, config);
        }
    }
}
