// Stand-in for the Facebook SDK (not available here): Facebook Login can't be had: every login attempt ends in onCancel on the main looper.
package com.facebook.login;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;

import java.util.Collection;

public final class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();

    private FacebookCallback<LoginResult> callback;

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** There is never a session, so there is nothing to log out. */
    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<LoginResult> callback) {
        this.callback = callback;
    }

    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        cancelLogin();
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        cancelLogin();
    }

    /** Minified login-status handler: the status query is never made. */
    public static void c(String loggerRef, LoginLogger logger, LoginStatusCallback callback, String applicationId, Bundle result) {
    }

    private void cancelLogin() {
        final FacebookCallback<LoginResult> target = callback;
        if (target == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                target.onCancel();
            }
        });
    }
}
