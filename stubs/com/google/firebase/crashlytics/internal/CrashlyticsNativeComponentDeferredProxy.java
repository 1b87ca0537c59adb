// Stand-in for Firebase Crashlytics (not available here): native crash component hook; does nothing.
package com.google.firebase.crashlytics.internal;

import com.google.firebase.inject.Provider;

public class CrashlyticsNativeComponentDeferredProxy {
    CrashlyticsNativeComponentDeferredProxy() {
    }

    public static void b(CrashlyticsNativeComponentDeferredProxy proxy, Provider provider) {
    }
}
