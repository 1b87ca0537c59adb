// Stand-in for Firebase Crashlytics (not available here): a crash report (never produced here).
package com.google.firebase.crashlytics.internal.model;

public abstract class CrashlyticsReport {
}
