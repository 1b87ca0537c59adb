// Stand-in for the Facebook SDK (not available here): automatic-advanced-matching indexer; no-op.
package com.facebook.appevents.aam;

public final class MetadataIndexer {
    /** Minified enable task: does nothing. */
    public static void a() {
    }
}
