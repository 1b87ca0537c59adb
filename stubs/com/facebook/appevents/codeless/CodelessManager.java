// Stand-in for the Facebook SDK (not available here): codeless event binding; no-op.
package com.facebook.appevents.codeless;

import com.facebook.internal.FetchedAppSettings;

public final class CodelessManager {
    /** Minified shake handler: does nothing. */
    public static void b(FetchedAppSettings settings, String applicationId) {
    }
}
