package A5;

import okhttp3.Request;

/**
 * Builds an HTTP GET request: g sets the URL, b builds it.
 */
public class I {
    private final Request.Builder builder = new Request.Builder();

    /** Sets the URL; an invalid URL throws IllegalArgumentException. */
    public I g(String url) {
        this.builder.url(url);
        return this;
    }

    public J_2 b() {
        return new J_2(this.builder.build());
    }
}
