// Stand-in for the Facebook SDK (not available here): initialisation only records that it happened; the minified feature toggles are no-ops.
package com.facebook;

import android.content.Context;

import org.json.JSONObject;

public final class FacebookSdk {
    private static volatile boolean initialized;

    private FacebookSdk() {
    }

    public static boolean isInitialized() {
        return initialized;
    }

    /**
     * The context is ignored; the real call also reads the app id and sets the SDK up.
     */
    public static void sdkInitialize(Context context) {
        initialized = true;
    }

    /** Minified background task (publish install / settings fetch): does nothing. */
    public static void i(Context context, String applicationId) {
    }

    /** Minified GraphRequestCreator body: builds a POST request object that is never sent. */
    public static GraphRequest e(AccessToken accessToken, String path, JSONObject params, GraphRequest.Callback callback) {
        return new GraphRequest(accessToken, path, params, callback);
    }

    /** Minified feature-flag callbacks: ignored. */
    public static void b(boolean enabled) {
    }

    public static void c(boolean enabled) {
    }

    public static void f(boolean enabled) {
    }

    public static void g(boolean enabled) {
    }

    public static void h(boolean enabled) {
    }

    public interface GraphRequestCreator {
        GraphRequest createPostRequest(AccessToken accessToken, String path, JSONObject params, GraphRequest.Callback callback);
    }
}
