package A5;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * Settings of an HTTP client: timeouts in milliseconds (t connect, u read, v write; 0 keeps the
 * library default of 10 s) and an optional response cache (i).
 */
public final class D_2 {
    public int t;
    public int u;
    public int v;
    public i_2 i;

    /** A configured client. */
    public OkHttpClient build() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // Only positive values reach the builder; 0 or a negative timeout keeps the builder's
        // default and is never rejected here.
        if (this.t > 0) {
            builder.connectTimeout(this.t, TimeUnit.MILLISECONDS);
        }
        if (this.u > 0) {
            builder.readTimeout(this.u, TimeUnit.MILLISECONDS);
        }
        if (this.v > 0) {
            builder.writeTimeout(this.v, TimeUnit.MILLISECONDS);
        }
        // Without i the client is built with no response cache.
        if (this.i != null) {
            builder.cache(this.i.cache);
        }
        return builder.build();
    }
}
