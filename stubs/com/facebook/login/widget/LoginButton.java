// Stand-in for the Facebook SDK (not available here): the login button; its activity-result hook does nothing.
package com.facebook.login.widget;

import com.facebook.CallbackManager;

public final class LoginButton {
    /** Minified activity-result handler: ignored. */
    public static void c(CallbackManager.ActivityResultParameters result) {
    }
}
