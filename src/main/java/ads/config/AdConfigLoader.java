package ads.config;

import org.json.JSONException;
import org.json.JSONObject;

import app.adconfig.AdConfigResponse;
import app.ads2.ResponseUtils;
import app.ads4.AdState;

/**
 * Gives the current ads configuration: the one loaded in this process, else the one stored by
 * the last refresh, else the built-in defaults (parsed from an empty configuration).
 */
public class AdConfigLoader {
    /** Preference key under which AdConfigStore keeps the last configuration. */
    public static final String STORED_CONFIG_KEY = "ad_(jHyBHuKoKhjgCsaDg2fg";

    public final AdState state;

    public AdConfigLoader(AdState state) {
        this.state = state;
    }

    public AdConfigResponse loadAdConfig() {
        // The refresh task replaces the response under this same lock, so a reader gets either the
        // old or the new configuration.
        synchronized (this.state) {
            if (this.state.response == null) {
                // Parsed once; later calls return this response until a refresh replaces it, even
                // if the stored copy changes.
                this.state.response = ResponseUtils.parseAdConfig(readStored());
            }
            return this.state.response;
        }
    }

    private JSONObject readStored() {
        String stored = this.state.store.prefs.getString(STORED_CONFIG_KEY, null);
        // A missing copy and an unreadable one both give an empty object, so the defaults apply.
        if (stored != null) {
            try {
                return new JSONObject(stored);
            } catch (JSONException e) {
                // an unreadable copy counts as none
            }
        }
        return new JSONObject();
    }
}
