// Stand-in for the Facebook SDK (not available here): in-app purchase lifecycle tracking tasks; no-op.
package com.facebook.appevents.iap;

public final class InAppPurchaseActivityLifecycleTracker$initializeIfNotInitialized$2 {
    public static void a() {
    }

    public static void b() {
    }
}
