// Stand-in for the Facebook SDK (not available here): a login starts the login screen for its result (REQUEST_CODE), as the
// host delivers it; a result carrying an access token (EXTRA_ACCESS_TOKEN) ends in onSuccess with that token, any other in onCancel.
package com.facebook.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.LoginStatusCallback;

import java.util.Collection;

public final class LoginManager {
    private static final int REQUEST_CODE = 0xface;
    /** The string extra of the login screen's result intent that holds the access token. */
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    private static final String ACTION_LOGIN = "com.facebook.LOGIN";

    private static final LoginManager INSTANCE = new LoginManager();

    private LoginManager() {
    }

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    /** There is never a session, so there is nothing to log out. */
    public void logOut() {
    }

    public void registerCallback(CallbackManager callbackManager, final FacebookCallback<LoginResult> callback) {
        ((CallbackManager.Impl) callbackManager).registerCallback(REQUEST_CODE, new CallbackManager.Impl.Callback() {
            @Override
            public void onActivityResult(int resultCode, Intent data) {
                String token = resultCode == Activity.RESULT_OK && data != null ? data.getStringExtra(EXTRA_ACCESS_TOKEN) : null;
                if (token == null) {
                    callback.onCancel();
                } else {
                    callback.onSuccess(new LoginResult(new AccessToken(token)));
                }
            }
        });
    }

    /**
     * In both overloads the permissions are ignored, unlike the Facebook SDK, which asks for them.
     */
    public void logInWithReadPermissions(Fragment fragment, Collection<String> permissions) {
        fragment.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    public void logInWithReadPermissions(Activity activity, Collection<String> permissions) {
        activity.startActivityForResult(new Intent(ACTION_LOGIN), REQUEST_CODE);
    }

    /** Minified login-status handler: the status query is never made. */
    public static void c(String loggerRef, LoginLogger logger, LoginStatusCallback callback, String applicationId, Bundle result) {
    }
}
