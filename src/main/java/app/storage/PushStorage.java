package app.storage;

import android.content.SharedPreferences;

import app.pushconfig.PushStatusStorage;

/**
 * The push registration store over the app's default preferences.
 */
public final class PushStorage extends PushStatusStorage {

    public PushStorage(SharedPreferences preferences) {
        // All behavior comes from PushStatusStorage; this only supplies the preferences.
        super(preferences);
    }
}
