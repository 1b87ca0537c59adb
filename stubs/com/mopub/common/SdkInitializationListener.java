// Stand-in for the MoPub SDK (not available here): told when SDK initialisation ends.
package com.mopub.common;

public interface SdkInitializationListener {
    void onInitializationFinished();
}
