// Stand-in for the Facebook SDK (not available here): feature-flag manager; features are never checked here.
package com.facebook.internal;

public final class FeatureManager {
    public interface Callback {
        void onCompleted(boolean enabled);
    }
}
