package app.stream;

import java.io.InputStream;

/**
 * Image source handed to the decoders: the data stream, and an extra source (e.g. a file
 * descriptor) kept alongside it when the stream is replaced by a marked copy.
 */
public class StreamWrapper {

    public final InputStream stream;
    public final Object extra;

    /**
     * Neither argument is checked here, so either may be null.
     */
    public StreamWrapper(InputStream stream, Object extra) {
        this.stream = stream;
        this.extra = extra;
    }
}
