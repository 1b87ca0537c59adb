package com.pelrano.memedroid;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.auth.LoginCredentials;
import app.auth.LoginHelper;
import app.util2.AppHelper;
import app.util2.SessionManager;

import backend.BackendServer;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;

/**
 * The tests' side of the backend stand-in (stubs/backend): starts it on a free port and points the app
 * at it; signs a seeded user in through the app's own login call (what the login form's task runs). Also the
 * tests' common waits and view lookups.
 */
final class Backend {
    private Backend() {
    }

    /**
     * Port 0 lets the server take any free port, so test classes never clash. The app's client is
     * pointed at it through ApiClientProvider's system property.
     */
    static BackendServer start() throws Exception {
        BackendServer server = BackendServer.start(0);
        System.setProperty(core.ApiClientProvider.SERVER_PROPERTY, server.baseUrl());
        return server;
    }

    static void stop(BackendServer server) {
        // The property is cleared before the server stops, so nothing after this class is pointed
        // at a closed port.
        System.clearProperty(core.ApiClientProvider.SERVER_PROPERTY);
        server.stop();
    }

    /** Logs the user in by username and password, as media.SignUpTask does; true when the session is saved. */
    static boolean signIn(String username, String password) {
        Context app = RuntimeEnvironment.getApplication();
        SessionManager manager = (SessionManager) AppHelper.getInstance(app);
        app.api.response.ApiResponse response = LoginHelper.login(manager.appContext, manager.deviceRequest,
                new LoginCredentials(username, password, null), 3);
        // The response is handed on whatever it holds. The result is true only for a non-null,
        // successful response.
        manager.handleLoginResponse(response);
        return response != null && response.isSuccess();
    }

    /** Ends the session: the app's account controller is static and outlives each test's application. */
    static void signOut() {
        ((SessionManager) AppHelper.getInstance(RuntimeEnvironment.getApplication())).getSessionStore().reset();
    }

    /** Lets the main looper and the app's worker threads run until the condition holds (10 s at most). */
    static void waitFor(BooleanSupplier condition) {
        // 200 rounds of 50 ms make the 10 s limit. The condition is checked before each pause, so
        // one that already holds returns at once, without idling.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            java.util.concurrent.locks.LockSupport.parkNanos(50_000_000L); // real time for the app's worker threads
            // Idling after each pause runs what the worker threads posted to the main looper
            // meanwhile.
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Checked once more after the loop, so 200 rounds without the condition fail the test with
        // "timed out".
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The texts of the visible text views under view, in layout order. */
    static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        // An invisible view hides its whole subtree: its children are skipped even when they are
        // visible themselves.
        if (view.getVisibility() == View.VISIBLE) {
            if (view instanceof TextView) {
                texts.add(((TextView) view).getText().toString());
            }
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                    texts.addAll(texts(((ViewGroup) view).getChildAt(i)));
                }
            }
        }
        return texts;
    }

    /** The first view of the type in view's tree, view included; null when there is none. */
    static <T> T findFirst(View view, Class<T> type) {
        // Depth first, parent before children: a matching parent wins over any matching child.
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = findFirst(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
