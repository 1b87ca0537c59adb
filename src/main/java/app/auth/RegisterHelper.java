/*
 * Performs one registration call. If the device is online and no other registration holds the
 * lock, it builds an ApiRequest from the Builder's fields for the chosen mode and runs it through
 * DeviceAwareRequest into the returned RegistrationResponse. Unlike login, a concurrent attempt is
 * turned away with an error code instead of waiting.
 */
package app.auth;

import app.api.ApiRequest;
import app.util.StringChecks;
import app.forms.Builder;
import app.results.RegistrationResponse;
import app.util2.DeviceAwareRequest;

import android.content.Context;

import java.util.concurrent.locks.ReentrantLock;

public abstract class RegisterHelper {
    /**
     * Shared by every registration in the process. tryLock never blocks, and a thread that already
     * holds the lock gets it again.
     */
    public static final ReentrantLock registerLock = new ReentrantLock();

    public static RegistrationResponse register(final Context context, final DeviceAwareRequest deviceAwareRequest, final Builder builder, final int mode) {
        final RegistrationResponse apiResponse = new RegistrationResponse();

        if (StringChecks.isConnected(context)) {
            // tryLock is reached only when online, so an offline call never touches the lock.
            if (!registerLock.tryLock()) {
                // another registration is already running
                apiResponse.errorCode = 8007;
            } else {
                try {
                    // Modes 0 to 2 all send username. Mode 0 also sends email and password, and
                    // modes 1 and 2 send the external token.
                    switch (mode) {
                        case 0: {
                            ApiRequest request = new ApiRequest("register_by_email", 0);
                            request.addParam((String) builder.email, "email");
                            request.addParam((String) builder.password, "password");
                            request.addParam((String) builder.username, "username");
                            deviceAwareRequest.execute(apiResponse, request);
                            break;
                        }
                        case 1: {
                            ApiRequest request = new ApiRequest("register_by_fb", 0);
                            request.addParam((String) builder.token, "external_token");
                            request.addParam((String) builder.username, "username");
                            deviceAwareRequest.execute(apiResponse, request);
                            break;
                        }
                        case 2: {
                            ApiRequest request = new ApiRequest("register_by_google", 0);
                            request.addParam((String) builder.token, "external_token");
                            request.addParam((String) builder.username, "username");
                            deviceAwareRequest.execute(apiResponse, request);
                            break;
                        }
                        // Any mode outside 0 to 2, such as 3 or -1, registers anonymously with no
                        // parameters.
                        default:
                            deviceAwareRequest.execute(apiResponse, new ApiRequest("register_anonymous", 0));
                            break;
                    }
                } finally {
                    // Reached only after tryLock succeeded, so unlock always releases a hold this
                    // thread owns, even if execute throws.
                    registerLock.unlock();
                }
            }
        } else {
            // no connection
            apiResponse.errorCode = 8006;
        }

        return apiResponse;
    }
}
