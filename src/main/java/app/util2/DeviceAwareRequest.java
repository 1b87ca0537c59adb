package app.util2;

import android.os.Build;

import java.util.Locale;

import app.api.ApiError;
import app.api.ApiRequest;
import app.api.ApiRequestHandler;
import app.api.response.ApiClient;

/**
 * The account API client of {@link SessionManager}: declares the login, registration, password
 * recovery and token refresh endpoints, and sends the device's model, OS version and language
 * with every request next to the client's own defaults.
 */
public class DeviceAwareRequest extends ApiClient {
    private static final String[] ENDPOINTS = {
            "login_by_email", "login_by_fb", "login_by_username", "login_by_google", "login_by_id",
            "register_by_email", "register_by_fb", "register_by_google", "register_anonymous",
            "recover_password", "reset_password", "refresh_access_token"
    };

    public DeviceAwareRequest(String baseUrl, AccountController host) {
        super(baseUrl, host);
        for (String endpoint : ENDPOINTS) {
            // The URL is baseUrl and the endpoint name with nothing in between, so baseUrl must
            // carry its own trailing slash.
            register(new ApiRequestHandler(this.context, endpoint, baseUrl + endpoint, false, 0));
        }
    }

    @Override
    public void addDefaultParams(ApiRequest request) {
        // The client's defaults go in first. Each device value below is added only when absent, so
        // values already set by the caller or the base client win.
        super.addDefaultParams(request);
        if (request.getParam("device_model") == null) {
            // addParam takes the value first and the name second.
            request.addParam(Build.MANUFACTURER + " " + Build.MODEL, "device_model");
        }
        if (request.getParam("os_version") == null) {
            request.addParam(String.valueOf(Build.VERSION.SDK_INT), "os_version");
        }
        if (request.getParam("lang") == null) {
            // Language code only, without the country, e.g. "en" for an en-US locale.
            request.addParam(Locale.getDefault().getLanguage(), "lang");
        }
    }

    /** Sends request and fills result; an unknown endpoint sets error 3100. */
    public void execute(ApiError result, ApiRequest request) {
        executeSafely(result, request);
    }
}
