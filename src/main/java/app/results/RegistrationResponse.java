package app.results;

import app.api.ApiResult;

/**
 * Answer of a registration (by e-mail, Facebook, Google or anonymous): the API code and, on
 * success, the new session from login_info.
 */
public final class RegistrationResponse extends ApiResult {
}
