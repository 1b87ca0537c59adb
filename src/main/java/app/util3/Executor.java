/*
 * API client base that adds two gates around request execution. executeSafely lazily creates one
 * shared EnvironmentChecker and runs the request only when it reports valid; otherwise it sets
 * error code 8027. dispatchWithAuthRetry logs in again from saved credentials before handing the
 * retry to the superclass. If that login fails, it copies the login's code into the error.
 */
package app.util3;

import android.content.Context;

import app.api.ApiError;
import app.api.ApiRequest;
import app.api.ApiRequestHandler;
import app.api.response.ApiClient;
import app.api.response.ApiResponse;
import app.integrity.EnvironmentChecker;
import app.util2.AccountController;
import app.util2.SessionUtils;

public abstract class Executor extends ApiClient {
    public Executor(String base, AccountController account) {
        super(base, account);
        // reset() runs as part of construction, after the ApiClient constructor.
        reset();
    }

    @Override
    public final ApiError dispatchWithAuthRetry(ApiRequestHandler handler, ApiRequest request, ApiError error) {
         SessionUtils.INSTANCE.restoreLoginState(this.context);
         // Checked once outside the lock to skip locking when there is no saved login. It is
         // checked again inside the lock because another thread may have changed the state.
         boolean hasSavedLogin = SessionUtils.loginState == 1;

        ApiError login;

        if (hasSavedLogin) {
            Context context = this.context;

            synchronized (SessionUtils.class) {
                 SessionUtils.INSTANCE.restoreLoginState(context);
                 if (SessionUtils.loginState == 1) {
                     login = SessionUtils.INSTANCE.loginWithSavedCredentials(context);
                 } else {
                     // With no saved login the result is a new ApiResponse with code 0. That code
                     // is copied into the error unless the response counts as successful.
                     login = new ApiResponse();
                     login.code = 0;
                 }
            }
         } else {
             login = new ApiResponse();
             login.code = 0;
         }

        if (login.isSuccessful()) {
            return super.dispatchWithAuthRetry(handler, request, error);
        }

        error.code = login.code;
        return error;
    }

    @Override
    public final ApiError executeSafely(ApiError error, ApiRequest request) {
        Context context = this.context;

        // Double-checked creation under the AppUtils class lock gives every executor the same
        // EnvironmentChecker.
        if (AppUtils.INSTANCE.getStore() == null) {
            synchronized (AppUtils.class) {
                if (AppUtils.INSTANCE.getStore() == null) {
                    AppUtils.INSTANCE.setStore(new EnvironmentChecker(context));
                }
            }
        }

        EnvironmentChecker store = AppUtils.INSTANCE.getStore();


        if (store.isValid()) {
            // The base call fills error in place, and the same object is returned on both paths.
            super.executeSafely(error, request);
            return error;
        }
        error.code = 8027;
        return error;
    }
}
