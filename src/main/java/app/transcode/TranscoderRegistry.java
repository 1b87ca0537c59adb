/*
 * Holds a static lookup key and an initially empty map of transcoders.
 */
package app.transcode;

import app.key.LookupKey;

import java.util.HashMap;

public final class TranscoderRegistry {
    public static final LookupKey key = new LookupKey();
    public final HashMap transcoders = new HashMap();
}
