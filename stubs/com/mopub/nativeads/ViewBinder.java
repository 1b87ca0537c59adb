// Stand-in for the MoPub SDK (not available here): layout ids of a native-ad view (passed to the renderer).
package com.mopub.nativeads;

public class ViewBinder {
}
