package com.pelrano.memedroid;

import android.content.Context;

import app.auth.LoginCredentials;
import app.auth.LoginHelper;
import app.util2.AppHelper;
import app.util2.SessionManager;

import backend.BackendServer;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' side of the backend stand-in (stubs/backend): starts it on a free port and points the app
 * at it; signs a seeded user in through the app's own login call (what the login form's task runs).
 */
final class Backend {
    private Backend() {
    }

    static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(core.ApiClientProvider.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    static void stop(BackendServer server) {
        System.clearProperty(core.ApiClientProvider.SERVER_PROPERTY);
        server.stop();
    }

    /** Logs the user in by username and password, as media.SignUpTask does; true when the session is saved. */
    static boolean signIn(String username, String password) {
        Context app = RuntimeEnvironment.getApplication();
        SessionManager manager = (SessionManager) AppHelper.getInstance(app);
        app.api.response.ApiResponse response = LoginHelper.login(manager.appContext, manager.deviceRequest,
                new LoginCredentials(username, password, null), 3);
        manager.handleLoginResponse(response);
        return response != null && response.isSuccess();
    }

    /** Ends the session: the app's account controller is static and outlives each test's application. */
    static void signOut() {
        ((SessionManager) AppHelper.getInstance(RuntimeEnvironment.getApplication())).getSessionStore().reset();
    }
}
