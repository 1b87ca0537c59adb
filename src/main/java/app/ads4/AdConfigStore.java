/*
 * Serializes an AdConfigResponse back to JSON and writes it as one string into SharedPreferences.
 * Banner refresh, gallery natives, user info and three interstitial configs each go under their
 * own key through ResponseUtils converters. The waterfall object is added only when present.
 */
package app.ads4;

import app.http.HttpRequest;

import app.adconfig.AdConfigResponse;

import app.ads2.ResponseUtils;

import app.config2.NetworkConfig;

import app.config2.SessionConfig;

import app.core.AppCoordinator;

import app.network.FlagMask;

import android.content.SharedPreferences;

import org.json.JSONException;
import org.json.JSONObject;

public final class AdConfigStore {
    public final SharedPreferences prefs;
    public final ResponseUtils converter;

    public AdConfigStore(SharedPreferences sharedPreferences, ResponseUtils responseUtils) {
        this.prefs = sharedPreferences;
        this.converter = responseUtils;
    }

    public final void saveConfig(AdConfigResponse adConfigResponse) {
        this.converter.getClass();
        JSONObject jSONObject = new JSONObject();
        try {
            FlagMask flagMask = (FlagMask) adConfigResponse.banner;
            JSONObject jSONObject2 = new JSONObject();
            try {
                // flags is divided by 1000 with integer division, e.g. 30500 becomes 30; a failure
                // here only leaves "banners" empty.
                jSONObject2.put("refresh", flagMask.flags / 1000);
            } catch (JSONException unused) {
            }
            jSONObject.put("banners", jSONObject2);
            jSONObject.put("gallery_natives_v2", ResponseUtils.adConfigToJson((NetworkConfig) adConfigResponse.network));
            jSONObject.put("user_info", ResponseUtils.userInfoToJson((HttpRequest) adConfigResponse.userInfo));
            AppCoordinator appCoordinator = (AppCoordinator) adConfigResponse.interstitials;
            JSONObject jSONObject3 = new JSONObject();
            // A failure on one interstitial entry skips the ones after it, but "inter" is still
            // stored with whatever was put.
            try {
                jSONObject3.put("sa", ResponseUtils.interstitialConfigToJson((SessionConfig) appCoordinator.primary));
                jSONObject3.put("cc", ResponseUtils.interstitialConfigToJson((SessionConfig) appCoordinator.secondary));
                jSONObject3.put("cs", ResponseUtils.interstitialConfigToJson((SessionConfig) appCoordinator.tertiary));
            } catch (JSONException unused2) {
            }
            jSONObject.put("inter", jSONObject3);
            JSONObject jSONObject4 = (JSONObject) adConfigResponse.waterfall;
            if (jSONObject4 != null) {
                jSONObject.put("waterfall", jSONObject4);
            }
        } catch (JSONException unused3) {
        }
        // The string is written even when an earlier put failed, so a partial config can be saved;
        // apply() updates memory at once and writes to disk asynchronously.
        this.prefs.edit().putString("ad_(jHyBHuKoKhjgCsaDg2fg", jSONObject.toString()).apply();
    }
}
