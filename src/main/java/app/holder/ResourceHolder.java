/*
 * Wraps a single ImageLoader in a final field set at construction.
 */
package app.holder;

import app.image.ImageLoader;

/**
 * Resource holder.
 */
public final class ResourceHolder
{
    public final ImageLoader resource;
    
    public ResourceHolder(ImageLoader resource) {
        this.resource = resource;
    }
    

}
