// Stand-in for the Facebook SDK (not available here): server-fetched app settings (never fetched).
package com.facebook.internal;

public final class FetchedAppSettings {
}
