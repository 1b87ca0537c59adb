/*
 * Lists three clickability modes: FULL_VIEW, MAIN_SUBVIEWS and CTA_VIEW.
 */
package com.mopub.nativeads;

public enum NativeClickability {
  FULL_VIEW,
  MAIN_SUBVIEWS,
  CTA_VIEW;
}
