package A5;

import java.io.Closeable;

import okhttp3.ResponseBody;
import okio.BufferedSource;

/**
 * A response body: a() its length in bytes (-1 when unknown), c() its data, close() releases it.
 */
public final class P implements Closeable {
    public final ResponseBody body;

    public P(ResponseBody body) {
        this.body = body;
    }

    public long a() {
        return this.body.contentLength();
    }

    public BufferedSource c() {
        // Reading the source consumes it; close() must still follow to release the connection.
        return this.body.source();
    }

    @Override
    public void close() {
        this.body.close();
    }
}
