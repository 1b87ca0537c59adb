/*
 * Contract that maps one Glide Resource to another at a target size and names itself by an id.
 */
package app.resource;

import com.bumptech.glide.load.engine.Resource;

public interface Transformation {
     Resource transform(Resource resource, int outWidth, int outHeight);

     String getId();
}
