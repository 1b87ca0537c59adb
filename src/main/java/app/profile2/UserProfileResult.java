/*
 * Result of a get_user_profile call. parseJson reads the user_profile object only when the base
 * result is valid, and isValid also requires that profile was set.
 */
package app.profile2;

import org.json.JSONException;
import org.json.JSONObject;

import app.account.AccountHelper;
import app.base2.ReportTask;

public final class UserProfileResult extends ReportTask {

    public UserInfo2 profile;

    @Override
    public final boolean isValid() {
        return super.isValid() && profile != null;
    }

    @Override
    public final void parseJson(JSONObject root) throws JSONException {
        super.parseJson(root);

        if (!super.isValid()) {
            return;
        }
        profile = AccountHelper.Companion.parseUserProfile(root.getJSONObject("user_profile"));
    }
}
