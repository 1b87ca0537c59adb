// Stand-in for the Facebook SDK (not available here): profile-picture image response (never received).
package com.facebook.internal;

public final class ImageResponse {
}
