// Stand-in for the Facebook SDK (not available here): user-data store for app events; calls are dropped.
package com.facebook.appevents;

public final class UserDataStore {
    /** Minified "set user data" task: dropped. */
    public static void a(String key, String value) {
    }

    /** Minified init task: does nothing. */
    public static void c() {
    }
}
