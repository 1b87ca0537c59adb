package app.profile2;

import api.ApiMethod;
import app.api.ApiRequestHandler;
import app.util2.AccountController;
import app.util3.Executor;

/**
 * The user-profile web service: get_user_profile (cached, kept in profileMethod so its cache can
 * be purged) and the actions that change a profile (report, status, avatar).
 */
public final class ProfileApi extends Executor {

    /** The cached get_user_profile endpoint; set when the endpoints are registered. */
    public ApiMethod profileMethod;

    public ProfileApi(String baseUrl, AccountController account) {
        super(baseUrl, account);
    }

    /** Registers an endpoint; one with the same name replaces the earlier one. */
    public final void addMethod(ApiRequestHandler method) {
        // This does not set profileMethod. Whoever registers get_user_profile must also store it
        // there, or its cache can't be purged.
        register(method);
    }
}
