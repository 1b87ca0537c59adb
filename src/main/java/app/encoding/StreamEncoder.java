package app.encoding;

import app.resource.Loader;

/**
 * An encoder (see Loader: encode(data, stream) and getId) used to write a decoded resource or its
 * source into the disk cache.
 */
public interface StreamEncoder extends Loader {
}
