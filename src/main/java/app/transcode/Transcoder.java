/*
 * Converts one Glide resource into another, identified by an id string.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

public interface Transcoder {
    Resource transcode(Resource resource);

    public abstract String getId();
}
