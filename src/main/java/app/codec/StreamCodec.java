/*
 * Acts as a loader and serializer that does no work; NOOP_ENCODER and NOOP_DECODER differ only in
 * kind, and getId and encode give the same result for either kind.
 */
package app.codec;

import app.resource.Loader;
import app.resource.ResourceSerializer;

import java.io.BufferedOutputStream;

/** Encoder that writes nothing and reports an empty id */
public final class StreamCodec implements Loader, ResourceSerializer {
    /**
     * Set once in the constructor; 0 and 1 reach the same results in every method, so encode
     * returns false for both and writes nothing to the stream.
     */
    public final int kind;

    public static final StreamCodec NOOP_ENCODER = new StreamCodec(0);
    public static final StreamCodec NOOP_DECODER = new StreamCodec(1);

    public StreamCodec(int kind) {
        this.kind = kind;
    }

    @Override
    public final String getId() {
        if (this.kind == 0) {
            return "";
        }
        return "";
    }

    @Override
    public final boolean encode(Object data, BufferedOutputStream stream) {
        if (this.kind == 0) {
            return false;
        }
        return false;
    }
}
