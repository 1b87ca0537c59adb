/*
 * Abstract subclass that adds nothing to GeckoStaticNativeAd and inherits every member unchanged.
 */
package com.mopub.nativeads.common;

public abstract class SimpleGeckoStaticNativeAd extends GeckoStaticNativeAd {

}
