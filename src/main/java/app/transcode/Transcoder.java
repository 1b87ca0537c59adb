package app.transcode;

import app.engine.Resource;

/**
 * Converts one resource into another; getId names the conversion.
 */
public interface Transcoder {
    Resource transcode(Resource resource);

    public abstract String getId();
}
