/*
 * Contract that turns raw data into a Glide Resource at a requested width and height, identified
 * by an id.
 */
package app.resource;

import java.io.IOException;

import com.bumptech.glide.load.engine.Resource;

public interface ResourceDecoder {

    String getId();

    Resource decode(Object data, int width, int height) throws IOException;
}
