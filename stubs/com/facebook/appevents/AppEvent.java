// Stand-in for the Facebook SDK (not available here): one app event; app events are dropped.
package com.facebook.appevents;

public final class AppEvent {
}
