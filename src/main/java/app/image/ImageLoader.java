package app.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import app.providers.ScopedProvider;

import com.squareup.picasso.LruCache;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image loader: one Picasso engine per process with its own memory cache and
 * download executor. Requests are built as {@link ImageRequest2}s bound to this loader; the
 * request turns itself into a Picasso RequestCreator when it is fetched, shown or decoded.
 */
public class ImageLoader {

    /**
     * Volatile so that the double-checked lock in getInstance publishes a fully built loader to
     * other threads.
     */
    private static volatile ImageLoader instance;

    public final Context context;
    /** Memory cache shared by every request of this loader. */
    public final LruCache cache;
    /** Runs the downloads and decodes. */
    public final ExecutorService executor;
    /** Bitmap format used for decoded images. */
    public final Bitmap.Config config;
    /** The Picasso instance doing the loading. */
    public final Picasso engine;

    public ImageLoader(Context context) {
        // Prefers the application context, so the process-wide loader never holds on to an
        // activity.
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.cache = new LruCache(this.context);
        this.executor = Executors.newFixedThreadPool(3);
        this.config = Bitmap.Config.ARGB_8888;
        this.engine = new Picasso.Builder(this.context)
                .memoryCache(cache)
                .executor(executor)
                .defaultBitmapConfig(config)
                .build();
    }

    /** The DI graph hands over a provider of the application Context. */
    public ImageLoader(ScopedProvider contextProvider) {
        this((Context) contextProvider.get());
    }

    /** The process-wide loader; created on first use from the application context. */
    public static ImageLoader getInstance(Context context) {
        // The field is read once without the lock. The second read inside the lock keeps two
        // threads from building two loaders.
        ImageLoader loader = instance;
        if (loader == null) {
            synchronized (ImageLoader.class) {
                loader = instance;
                if (loader == null) {
                    // Only the first caller's context builds the loader; contexts passed later are
                    // ignored.
                    loader = new ImageLoader(context);
                    instance = loader;
                }
            }
        }
        return loader;
    }

    public static ImageLoader with(Context context) {
        return getInstance(context);
    }

    public static ImageLoader get(Context context) {
        return getInstance(context);
    }

    public static ImageLoader forContext(Context context) {
        return getInstance(context);
    }

    public static ImageLoader from(Context context) {
        return getInstance(context);
    }

    /** A request for an image at a URL (or a file path / content URI string). */
    public ImageRequest2 load(String url) {
        ImageRequest2 request = new ImageRequest2(context, engine);
        // The stored URL is whatever pointAtServer returns, not the argument as given.
        request.url = core.ApiClientProvider.pointAtServer(url);
        // Only the url is set, because createRequest checks uri and file first and either would
        // take precedence.
        request.uri = null;
        request.resourceId = 0;
        request.file = null;
        register(request);
        return request;
    }

    /** A request for a drawable resource. */
    public ImageRequest2 load(int resourceId) {
        ImageRequest2 request = new ImageRequest2(context, engine);
        request.url = null;
        request.uri = null;
        request.resourceId = resourceId;
        request.file = null;
        register(request);
        return request;
    }

    public ImageRequest2 load(Uri uri) {
        ImageRequest2 request = new ImageRequest2(context, engine);
        request.url = null;
        request.uri = uri;
        request.resourceId = 0;
        request.file = null;
        register(request);
        return request;
    }

    public ImageRequest2 load(File file) {
        ImageRequest2 request = new ImageRequest2(context, engine);
        request.url = null;
        request.uri = null;
        request.resourceId = 0;
        request.file = file;
        register(request);
        return request;
    }

    /** Binds a request that the caller built itself to this loader. */
    public void load(ImageRequest2 request) {
        register(request);
    }

    public ImageRequest2 loadResource(int resourceId) {
        return load(resourceId);
    }

    public ImageRequest2 loadFromUrl(String url) {
        return load(url);
    }

    public ImageRequest2 newRequest(String url) {
        return load(url);
    }

    public ImageRequest2 request(String url) {
        return load(url);
    }

    /** A request that shows only the given drawable (used where an item has no image). */
    public ImageRequest2 placeholder(int resourceId) {
        return load(resourceId);
    }

    /** Binds the request to this loader's engine, cache and executor. */
    public void register(ImageRequest2 request) {
        // attach fills only the fields the request lacks, so a request built with its own engine
        // or cache keeps them.
        request.attach(this);
    }

    public void execute(ImageRequest2 request) {
        register(request);
    }

    public void prepare(ImageRequest2.Builder builder) {
        // Builder is an ImageRequest2, so this binds it the same way register does.
        builder.attach(this);
    }
}
