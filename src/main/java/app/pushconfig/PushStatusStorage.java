package app.pushconfig;

import android.content.SharedPreferences;

import com.zalvarex.push.core.model.PushRegistrationStatus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Keeps the last push registration (push id, token, registered flag) as JSON in the preferences,
 * so the registrar can tell whether it has to register again.
 */
public class PushStatusStorage {

    /** Key of the stored JSON; PushRegistrar reads it back with the same key. */
    public static final String KEY = "push_inuKnl5AEX8INtC9KbHR";

    public final SharedPreferences preferences;

    public PushStatusStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** Stores the status as {"id": push id, "t": token, "reg": registered}. */
    public final void save(PushRegistrationStatus status) {
        // The key names are fixed; the reader of KEY must use the same ones.
        JSONObject json = new JSONObject();
        try {
            json.put("id", status.token);
            json.put("t", status.message);
            // Stored as a JSON boolean, not as a string.
            json.put("reg", status.registered);
        } catch (JSONException e) {
            // Only string and boolean values are put, which JSONObject always accepts.
            throw new IllegalStateException(e);
        }
        // apply writes to disk in the background, but the new value is readable from preferences
        // right away.
        this.preferences.edit().putString(KEY, json.toString()).apply();
    }

    /** Forgets the stored registration. */
    public final void clear() {
        // After this the registrar finds no stored status under KEY.
        this.preferences.edit().remove(KEY).apply();
    }
}
