package app.http;

import app.network.Attachment;
import app.network.FlagMask;

import java.util.HashMap;

/**
 * An API request: target url, method ("get" or "post"), form parameters and multipart files.
 * The executor sends any method other than "post" as GET with the params in the query string.
 *
 * R8 merged several small holder classes into this one; callers create those through
 * {@link #HttpRequest(int)} (or the five-argument constructor) and use only the untyped holder
 * fields below, casting them back to what they stored.
 */
public final class HttpRequest {

    // --- request role ---
    public String url;
    public String method = "get";
    /**
     * One value per name: a later addParam replaces the earlier value, and insertion order is not
     * kept.
     */
    public final HashMap<String, String> params = new HashMap<>();
    public final HashMap<String, Attachment> multipartFiles = new HashMap<>();
    /** Cache-Control seconds (max-age and max-stale) or null for the client default. */
    public FlagMask cacheControlRequest;
    /** Retry setting; its flags hold the retry budget. */
    public FlagMask retryPolicy;

    // --- holder roles (merged) ---
    public final int kind;

    // views of a host screen
    public Object view;
    public Object errorView;

    // gallery presenter
    public Object fragment;
    public Object callback;
    public Object callbackRouter;
    public Object router;
    public Object fetchTask;
    public Object task;
    public Object keySupplier;
    public Object stringResolver;
    public Object resolver;

    // interstitial components of the main screen
    public Object adManager;
    public Object coordinator;
    public Object startPresenter;
    public Object commentsPresenter;
    public Object menuPresenter;

    // user location info of the ad config
    public Object postalCode;
    public Object city;
    public Object state;
    public Object country;
    public Object location;

    // image-of-the-week interactor
    public Object voteHandler;
    public Object contextStore;
    public Object imageLoader;
    public Object shortcutFactory;
    public Object notificationManager;

    // requests in flight, by key
    public Object pendingMap;

    // image job queue: jobs by key, memory cache, result handler, executor
    public Object payload;
    public Object source;
    public Object handler;
    public Object executor;

    public HttpRequest(String url) {
        // Kind -1 marks the request role. The holder constructors set other kinds.
        this.kind = -1;
        this.url = url;
    }

    public HttpRequest(int kind) {
        this.kind = kind;
    }

    public HttpRequest(Object voteHandler, Object contextStore, Object imageLoader, Object shortcutFactory,
            Object notificationManager) {
        // The five-argument constructor always gives kind 1, holding the image-of-the-week
        // interactor parts.
        this.kind = 1;
        this.voteHandler = voteHandler;
        this.contextStore = contextStore;
        this.imageLoader = imageLoader;
        this.shortcutFactory = shortcutFactory;
        this.notificationManager = notificationManager;
    }

    /** Adds (or replaces) a parameter, sent as the value's string form; null values are skipped. */
    public void addParam(String name, Object value) {
        // A null name or value is skipped without error. An empty string value is kept.
        if (name == null || value == null) {
            return;
        }
        // addParam("page", 3) stores "3", and true becomes "true".
        this.params.put(name, String.valueOf(value));
    }

    public void addParam(Object name, Object value) {
        // A null name stays null and is skipped. Other names use their string form, so Integer 5
        // becomes "5".
        addParam(name == null ? null : String.valueOf(name), value);
    }

    public void addParameter(String name, Object value) {
        addParam(name, value);
    }

    /** Attaches a file, which makes a POST go out as a multipart body. */
    public void addFile(String name, Attachment attachment) {
        // Unlike params, nothing here is skipped on null. A second file under the same name
        // replaces the first.
        this.multipartFiles.put(name, attachment);
    }

    @Override
    public String toString() {
        // Shows method, url and params only. Files and holder fields are left out.
        return "HttpRequest{" + this.method + " " + this.url + " " + this.params + "}";
    }
}
