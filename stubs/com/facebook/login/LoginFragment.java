// Stand-in for the Facebook SDK (not available here): the SDK's login fragment; never shown.
package com.facebook.login;

import androidx.activity.result.ActivityResult;

public final class LoginFragment {
    /** Minified activity-result handler: ignored (handler is the app's result handler). */
    public static void z(Object handler, ActivityResult result) {
    }

    /** Minified login-completed handler: ignored. */
    public static void A(LoginFragment fragment, LoginClient.Result result) {
    }
}
