package app.api;

import org.json.JSONException;
import org.json.JSONObject;

import app.report.ReportHolder;
import app.util2.StoredItem;

/**
 * Result of an account call (token refresh, password recovery, registration). On success a
 * "login_info" object in the answer becomes the session to store: {@link #stored} (also readable
 * as {@link #body}).
 */
public class ApiResult extends ApiError {
    public StoredItem stored;
    public StoredItem body;
    /** Set by callers when the call must count as failed although the server accepted it. */
    public boolean failed;

    @Override
    public void parseBody(JSONObject json) throws JSONException {
        // super runs first, so stat is known before login_info is read.
        super.parseBody(json);
        // stored and body stay unchanged unless stat is 0 and the answer contains login_info.
        if (isSuccess() && json.has("login_info")) {
            this.stored = ReportHolder.parseLoginInfo(json.getJSONObject("login_info"));
            // body is the same object as stored, not a copy.
            this.body = this.stored;
        }
    }

    /** The effective code, for callers that read it as error. */
    public int getError() {
        return getCode();
    }

    /** The refresh token or session was rejected. */
    public boolean isAuthError() {
        return needsLogin();
    }
}
