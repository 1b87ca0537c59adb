package app.storage;

import android.content.Context;
import android.preference.PreferenceManager;

import app.pushconfig.PushStatusStorage;

/**
 * The push registration store over the app's default preferences.
 */
public final class PushStorage extends PushStatusStorage {

    public PushStorage(Context context) {
        super(PreferenceManager.getDefaultSharedPreferences(context.getApplicationContext()));
    }
}
