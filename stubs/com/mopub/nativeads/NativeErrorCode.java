// Stand-in for the MoPub SDK (not available here): native-ad error codes.
package com.mopub.nativeads;

public enum NativeErrorCode {
    NETWORK_NO_FILL,
    NATIVE_ADAPTER_CONFIGURATION_ERROR,
    IMAGE_DOWNLOAD_FAILURE
}
