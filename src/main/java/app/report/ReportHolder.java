package app.report;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.StoredItem;

/**
 * Reads the login_info block that login, registration, activation and token-refresh responses
 * carry.
 */
public final class ReportHolder {

    private ReportHolder() {
    }

    /**
     * access_token is required (JSONException without it). The account's id goes under both of
     * the names the app reads it by, userId and expiresAt.
     */
    public static StoredItem parseLoginInfo(JSONObject json) throws JSONException {
        StoredItem info = new StoredItem();
        info.accessToken = json.getString("access_token");
        // isNull covers both a missing key and an explicit JSON null, which optString would
        // otherwise return as the text "null".
        info.refreshToken = json.isNull("refresh_token") ? null : json.optString("refresh_token", null);
        // 0 when user_id is missing.
        info.userId = json.optLong("user_id", 0L);
        info.expiresAt = info.userId;
        // user_name wins over username. With neither present, userName keeps the value the new
        // StoredItem started with.
        if (!json.isNull("user_name")) {
            info.userName = json.optString("user_name", null);
        } else if (!json.isNull("username")) {
            info.userName = json.optString("username", null);
        }
        return info;
    }
}
