// Stand-in for the Facebook SDK (not available here): profile picture view helper; no picture is ever fetched.
package com.facebook.login.widget;

import com.facebook.internal.ImageResponse;

public final class ProfilePictureView {
    /** Minified image-response handler: ignored. */
    public static void a(ProfilePictureView view, ImageResponse response) {
    }
}
