package app.profile2;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountHelper;
import app.base2.ReportTask;

/**
 * Answer of a user-profile request: the API code and, on success, the user (user_profile).
 */
public final class UserResponse extends ReportTask {

    public UserInfo2 user;

    @Override
    public final boolean isValid() {
        // Valid only with a success code and a parsed user.
        return super.isValid() && this.user != null;
    }

    @Override
    public final void parseJson(JSONObject root) throws JSONException {
        // super reads the API code first, and isSuccess below depends on it.
        super.parseJson(root);
        // user_profile is required on success; getJSONObject throws when it is missing.
        if (isSuccess()) {
            this.user = AccountHelper.Companion.parseUserProfile(root.getJSONObject("user_profile"));
        }
    }
}
