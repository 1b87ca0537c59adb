package config;

import android.content.Context;

import app.config.VersionCodeProvider;

/** The installed app's version, as sent to the API. */
public final class AppVersion {

    private AppVersion() {
    }

    /** The versionCode of this package, or 0 when it can't be read. */
    public static int getVersionCode(Context context) {
        // Read on each call; nothing is cached here.
        return VersionCodeProvider.getVersionCode(context);
    }
}
