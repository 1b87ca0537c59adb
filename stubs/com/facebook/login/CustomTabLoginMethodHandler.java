// Stand-in for the Facebook SDK (not available here): custom-tab login method; never used.
package com.facebook.login;

import android.os.Bundle;

public final class CustomTabLoginMethodHandler {
    /** Minified completion handler: ignored. */
    public static void a(CustomTabLoginMethodHandler handler, LoginClient.Request request, Bundle values) {
    }
}
