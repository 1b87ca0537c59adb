// Stand-in for the Facebook SDK (not available here): app-events key (access token + app id); app events are dropped.
package com.facebook.appevents;

public final class AccessTokenAppIdPair {
}
