// Stand-in for the Facebook SDK (not available here): client of the Facebook app's platform service (not installed here).
package com.facebook.internal;

import android.os.Bundle;

public final class PlatformServiceClient {
    public interface CompletedListener {
        void completed(Bundle result);
    }
}
