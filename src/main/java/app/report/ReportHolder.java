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
     * access_token is required (JSONException without it). The expiry is taken from expires_at
     * (milliseconds) or else from expires_in (seconds from now); without either it stays 0.
     */
    public static StoredItem parseLoginInfo(JSONObject json) throws JSONException {
        StoredItem info = new StoredItem();
        info.accessToken = json.getString("access_token");
        info.refreshToken = json.isNull("refresh_token") ? null : json.optString("refresh_token", null);
        info.userId = json.optLong("user_id", 0L);
        if (!json.isNull("user_name")) {
            info.userName = json.optString("user_name", null);
        } else if (!json.isNull("username")) {
            info.userName = json.optString("username", null);
        }
        if (json.has("expires_at")) {
            info.expiresAt = json.getLong("expires_at");
        } else if (json.has("expires_in")) {
            info.expiresAt = System.currentTimeMillis() + json.getLong("expires_in") * 1000L;
        }
        return info;
    }
}
