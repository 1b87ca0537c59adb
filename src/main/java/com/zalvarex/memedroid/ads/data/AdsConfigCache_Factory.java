/*
 * Dagger factory held as a single enum instance that builds a new AdsConfigCache on each get, with
 * no dependencies to inject.
 */
package com.zalvarex.memedroid.ads.data;

public enum AdsConfigCache_Factory implements dagger.internal.Factory<AdsConfigCache> {
  INSTANCE;

  @Override public AdsConfigCache get() {
    return newInstance();
  }

  public AdsConfigCache newInstance() {
    return new AdsConfigCache();
  }

  public static dagger.internal.Factory<AdsConfigCache> create() {
    return INSTANCE;
  }
}
