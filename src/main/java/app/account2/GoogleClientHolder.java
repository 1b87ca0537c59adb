package app.account2;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Holds the Google API client.
 */
public final class GoogleClientHolder {
  /**
   * Must be non-null before a callback or click handler reads it.
   */
  public GoogleApiClient client;
}
