/*
 * Stateless Dagger factory singleton that returns a fresh AdsConfigJsonMapper from every get call,
 * with no constructor arguments.
 */
package com.zalvarex.memedroid.ads.data;

public enum AdsConfigJsonMapper_Factory implements dagger.internal.Factory<AdsConfigJsonMapper> {
  INSTANCE;

  @Override public AdsConfigJsonMapper get() {
    return newInstance();
  }

  public AdsConfigJsonMapper newInstance() {
    return new AdsConfigJsonMapper();
  }

  public static dagger.internal.Factory<AdsConfigJsonMapper> create() {
    return INSTANCE;
  }
}
