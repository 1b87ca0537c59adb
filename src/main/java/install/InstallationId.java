/*
 * Hands out one process-wide holder that reads an installation UUID from private preferences, or
 * makes and stores one on first use, then caches it in memory.
 */
package install;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * A random id made once per installation and kept in the app's preferences; sent with API calls
 * so the server can tell installations apart.
 */
public final class InstallationId {
    private static final String PREFS = "installation";
    private static final String KEY = "installation_id";
    /**
     * Volatile so a thread that sees a non-null instance also sees its finished fields.
     */
    private static volatile InstallationId instance;

    private final SharedPreferences prefs;
    private String id;

    private InstallationId(Context context) {
        this.prefs = context.getApplicationContext().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public static InstallationId getInstance(Context context) {
        InstallationId result = instance;
        if (result == null) {
            synchronized (InstallationId.class) {
                // Read again under the lock, since another thread may have created the instance
                // meanwhile.
                result = instance;
                if (result == null) {
                    // Only the first caller's context is used; later ones are ignored.
                    result = new InstallationId(context);
                    instance = result;
                }
            }
        }
        return result;
    }

    /**
     * Synchronized so two first calls can't each make and store a different UUID.
     */
    public synchronized String getId() {
        if (id == null) {
            id = prefs.getString(KEY, null);
            if (id == null) {
                id = UUID.randomUUID().toString();
                // apply() saves in the background; the field already holds the id, so later calls
                // return the same value.
                prefs.edit().putString(KEY, id).apply();
            }
        }
        return id;
    }
}
