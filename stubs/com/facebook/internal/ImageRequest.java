// Stand-in for the Facebook SDK (not available here): profile-picture image request (never sent).
package com.facebook.internal;

public final class ImageRequest {
    public interface Callback {
        void onCompleted(ImageResponse response);
    }
}
