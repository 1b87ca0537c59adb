package app.load.resource;

import app.resource.ResourceSerializer;

import java.io.BufferedOutputStream;

/**
 * Serializer for resources that are never written to the disk cache: it stores nothing and has an
 * empty id.
 */
public final class NoOpSerializer implements ResourceSerializer {

    /**
     * Stateless, so one shared instance serves every caller.
     */
    public static final NoOpSerializer INSTANCE = new NoOpSerializer();

    private NoOpSerializer() {
    }

    @Override
    public boolean encode(Object data, BufferedOutputStream os) {
        // Nothing is written to the stream, and false reports that.
        return false;
    }

    @Override
    public String getId() {
        return "";
    }
}
