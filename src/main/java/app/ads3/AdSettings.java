package app.ads3;

import org.json.JSONObject;

/**
 * Shared environment of the ad units (banners, interstitials) built from one ads configuration:
 * every unit gets the same instance and can read the configuration it came from.
 */
public class AdSettings {
    /** The "ads_config" object the units were built from; empty when none was loaded. */
    public final JSONObject config;

    public AdSettings() {
        this(new JSONObject());
    }

    public AdSettings(JSONObject config) {
        // A null config becomes an empty object, so units can read keys without checking for null.
        this.config = config != null ? config : new JSONObject();
    }
}
