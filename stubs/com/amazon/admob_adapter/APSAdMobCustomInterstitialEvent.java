// Stand-in for Amazon APS (not available here): the AdMob custom-event adapter class, named only as a key for extras.
package com.amazon.admob_adapter;

public final class APSAdMobCustomInterstitialEvent {
}
