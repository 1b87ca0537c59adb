// Stand-in for the Facebook SDK (not available here): native-app login method; never used.
package com.facebook.login;

import android.os.Bundle;

public final class NativeAppLoginMethodHandler {
    /** Minified completion handler: ignored. */
    public static void a(NativeAppLoginMethodHandler handler, LoginClient.Request request, Bundle values) {
    }
}
