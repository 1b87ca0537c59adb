/*
 * Transcoder that returns its input unchanged, shared through one static INSTANCE.
 */
package app.transcode;

import com.bumptech.glide.load.engine.Resource;

public final class IdentityTranscoder implements Transcoder {

    public static final IdentityTranscoder INSTANCE = new IdentityTranscoder();

    @Override
    public final Resource transcode(Resource resource) {
        return resource;
    }

    @Override
    public final String getId() {
        return "";
    }
}
