/*
 * Adds the avatar URL to the response parsed by ReportTask. The URL is read only when
 * isSuccessful() returns true and the field is present and not JSON null; otherwise avatarUrl
 * keeps its previous value.
 */
package app.profile2;

import org.json.JSONException;
import org.json.JSONObject;

import app.base2.ReportTask;

public final class UserInfo extends ReportTask {

    public String avatarUrl;

    @Override
    public final void setAppCode(JSONObject json) throws JSONException {

        super.setAppCode(json);
        if (isSuccessful()) {
            if (!json.isNull("avatar_url")) {
                avatarUrl = json.optString("avatar_url");
            }
        }
    }
}
