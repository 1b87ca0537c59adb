// Stand-in for Firebase Crashlytics (not available here): remote-config listener type.
package com.google.firebase.crashlytics.internal;

public interface CrashlyticsRemoteConfigListener {
}
