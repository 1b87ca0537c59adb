package A5;

import okhttp3.Request;

/**
 * Builds an HTTP GET request: g sets the URL, b builds it.
 */
public class I {
    /**
     * The builder makes a GET unless told otherwise; g replaces the URL each time it is called.
     */
    private final Request.Builder builder = new Request.Builder();

    /**
     * In its other role, as a download's main-thread holder (DownloadProgress.mainThread): the
     * android.os.Handler the progress updates are posted to.
     */
    public Object b;

    /** Sets the URL; an invalid URL throws IllegalArgumentException. */
    public I g(String url) {
        this.builder.url(url);
        return this;
    }

    /**
     * Building before g has set a URL makes OkHttp throw IllegalStateException.
     */
    public J_2 b() {
        return new J_2(this.builder.build());
    }
}
