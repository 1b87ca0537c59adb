package app.encoding;

import java.io.BufferedOutputStream;

/**
 * Writes source data (e.g. a downloaded InputStream) to a cache file's stream; getId names the
 * encoding for cache keys.
 */
public interface Encoder {
    /** Returns false when the data could not be written completely. */
    boolean encodeStream(Object data, BufferedOutputStream os);

    /**
     * Used in cache keys, so each encoding needs its own id.
     */
    String getId();
}
