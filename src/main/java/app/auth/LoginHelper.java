/*
 * Performs one login call. It checks connectivity, builds an ApiRequest from LoginCredentials for
 * the chosen mode and runs it through DeviceAwareRequest, which fills the returned ApiResponse. A
 * process-wide lock lets only one login run at a time, so a second caller waits rather than
 * failing.
 */
package app.auth;

import app.api.ApiRequest;
import app.util.StringChecks;
import app.api.response.ApiResponse;
import app.util2.DeviceAwareRequest;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public abstract class LoginHelper {

    /**
     * Public and static, so every login in the process shares it. Because it is reentrant, a
     * thread that already holds it can enter again without deadlocking.
     */
    public static final ReentrantLock loginLock = new ReentrantLock();

    public static ApiResponse login(final Context context, final DeviceAwareRequest deviceAwareRequest, final LoginCredentials loginCredentials, final int mode) {
        final ApiResponse response = new ApiResponse();

        // When offline, the call returns at once with only errorCode set and never takes the lock.
        if (StringChecks.isConnected(context)) {
            loginLock.lock();

            try {
                // Only modes 0, 1 and 3 are matched; 2 and every other value, negatives included,
                // send the login_by_google request.
                switch (mode) {
                    case 0: {
                        ApiRequest request = new ApiRequest("login_by_email", 0);
                        // Mode 0 reads identifier and password and ignores token; mode 3 does the
                        // same with the username request.
                        request.addParam(loginCredentials.identifier, "email");
                        request.addParam(loginCredentials.password, "password");
                        deviceAwareRequest.execute(response, request);
                        break;
                    }
                    case 1: {
                        ApiRequest request = new ApiRequest("login_by_fb", 0);
                        request.addParam(loginCredentials.token, "external_token");
                        deviceAwareRequest.execute(response, request);
                        break;
                    }
                    case 3: {
                        ApiRequest request = new ApiRequest("login_by_username", 0);
                        request.addParam(loginCredentials.identifier, "username");
                        request.addParam(loginCredentials.password, "password");
                        deviceAwareRequest.execute(response, request);
                        break;
                    }
                    default: {
                        ApiRequest request = new ApiRequest("login_by_google", 0);
                        request.addParam(loginCredentials.token, "external_token");
                        deviceAwareRequest.execute(response, request);
                        break;
                    }
                }
            } finally {
                // Runs even if execute throws, so a failed login never leaves the lock held.
                loginLock.unlock();
            }
        } else {
            // no connection
            response.errorCode = 8006;
        }

        return response;
    }
}
