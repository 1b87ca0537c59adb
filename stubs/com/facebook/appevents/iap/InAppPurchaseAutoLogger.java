// Stand-in for the Facebook SDK (not available here): in-app purchase auto logging; no-op (reads and grants nothing).
package com.facebook.appevents.iap;

public final class InAppPurchaseAutoLogger {
    public static void a() {
    }

    public static void b() {
    }
}
