package app.profile2;

import org.json.JSONException;
import org.json.JSONObject;

import app.base2.ReportTask;

/**
 * Answer of update_user_avatar: the API code and, after an upload, the URL of the new avatar.
 */
public final class AvatarUploadResult extends ReportTask {

    public String avatarUrl;

    @Override
    public final void parseJson(JSONObject json) throws JSONException {
        super.parseJson(json);
        // avatar_url is read only on success; a removal answers without one.
        if (isSuccess() && !json.isNull("avatar_url")) {
            this.avatarUrl = json.optString("avatar_url", null);
        }
    }
}
